/*
 * Runs one batch submit of the loader's currentTask. It takes credentials from the task, reports a
 * Submit event and calls SubmitBatchTask. It then passes the code and the filled result items to
 * SubmitCallback through the loader's onAsyncResult. It depends on owner.currentTask being set,
 * which happens only when RewardTaskLoader.run found a NEW task.
 */
package do_.do_.do_.do_.reward;

import android.content.Context;
import android.text.TextUtils;

import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.ManagerCreator;
import com.tmsdk.module.coin.SubmitResultItem;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.DeviceUtil;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;

public class SubmitTask implements Runnable {

    public final CoralADListener listener;
    public final CoralAD ad;
    public final Context context;
    public final RewardTaskLoader owner;

    public SubmitTask(RewardTaskLoader owner, Context context,
                      CoralAD ad, CoralADListener listener) {
        this.owner = owner;
        this.context = context;
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void run() {
        CoinRequestInfo requestInfo = new CoinRequestInfo();
        if (TextUtils.isEmpty(owner.accountId)) {
            owner.accountId = DeviceUtil.getDeviceId(context);
        }
        // The credentials come from currentTask, which copied them when the task was fetched.
        requestInfo.accountId = owner.currentTask.getAccountId();
        requestInfo.loginKey = owner.currentTask.getLoginKey();

        Coin coin = new Coin();
        ArrayList<SubmitResultItem> submitResult = new ArrayList<>();
        TaskSubmitList submitList = new TaskSubmitList(owner.currentTask);
        LogUtil.debug("TZSDK_TaskRequest_submit", "submit task: " + owner.currentTask, false);
        // Submit is reported before the call, so it is recorded even when the submission fails.
        ReporterEngine.get().onAdEvent(ADEvent.Submit, ad);
        // The manager is fetched again here instead of using owner.coinManager. The call fills
        // submitResult.
        final int code = ManagerCreator.getManager(CoinManager.class).SubmitBatchTask(requestInfo,
                submitList, coin, submitResult);

        owner.onAsyncResult(new SubmitCallback(this, code, submitResult), false);
    }
}
