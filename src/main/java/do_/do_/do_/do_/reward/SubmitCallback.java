/*
 * Delivers a batch submit result for RewardTaskLoader. A nonzero code becomes a CoinError for
 * onTaskSubmitFailed; zero turns each result item into a TaskResult for onTaskSubmitSuccess.
 */
package do_.do_.do_.do_.reward;

import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;

public class SubmitCallback implements Runnable {

    public final int code;
    public final ArrayList<SubmitResultItem> items;
    public final SubmitTask submitTask;

    public SubmitCallback(SubmitTask submitTask, int result,
                          ArrayList<SubmitResultItem> items) {
        this.code = result;
        this.items = items;
        this.submitTask = submitTask;
    }

    @Override
    public void run() {
        if (code != 0) {
            // requesting is cleared only on failure, which lets submitTask retry. After success it
            // stays set, and later calls return early.
            submitTask.owner.requesting = false;
            // submit 失败
            CoinError error = new CoinError(code);
            LogUtil.error("TZSDK_TaskRequest_submit", "submit task failed: " + error, false);
            if (null != submitTask.listener) {
                submitTask.listener.onTaskSubmitFailed(submitTask.owner.currentTask, error);
            }
        } else {
            // submit 成功
            ArrayList<TaskResult> results = new ArrayList<>();
            // items is read only on success, one TaskResult per item, each tied to the loader's
            // current task.
            for (SubmitResultItem item : items) {
                results.add(new TaskResult(submitTask.owner.currentTask, item));
            }
            LogUtil.debug("TZSDK_TaskRequest_submit", "submit task success: " + results.toString(),
                    false);
            // Submit_Success is reported even when no listener is set.
            ReporterEngine.get().onAdEvent(ADEvent.Submit_Success, submitTask.ad);
            if (null != submitTask.listener) {
                submitTask.listener.onTaskSubmitSuccess(results);
            }
        }
    }
}
