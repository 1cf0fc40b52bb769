/*
 * Fetches one reward task of taskType for an account and later submits it. run asks the coin
 * manager for tasks, makes the first NEW task currentTask and attaches any tasks in SUBMIT state
 * to it. It then reports either a TaskAvailableNotifier or a CoinError through onSyncResult, and
 * the listener's reply lands in nextEnabled, which doNext checks before running the next worker.
 * submitTask lets the listener see the task on the main thread, then hands off to SubmitTask,
 * whose SubmitCallback clears requesting on failure.
 */
package do_.do_.do_.do_.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.Nullable;

import ad.coral.sdk.AdRequest;
import com.tmsdk.module.coin.Coin;
import com.tmsdk.module.coin.CoinManager;
import com.tmsdk.module.coin.CoinRequestInfo;
import com.tmsdk.module.coin.CoinTask;
import com.tmsdk.module.coin.CoinTaskType;
import com.tmsdk.module.coin.ManagerCreator;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * 积分任务加载器
 */
public final class RewardTaskLoader extends BaseWorker<RewardTaskLoader, CoralADListener> {

    /**
     * accountId, taskType and loginKey must be set before run, which copies them into the request
     * and into currentTask.
     */
    public String accountId;
    public int taskType;
    public String loginKey;

    /**
     * run sets this only when it finds a NEW task. submitTask, doNext and SubmitTask all read it.
     */
    public RewardTask currentTask;
    /**
     * Starts true, so doNext proceeds when no listener is registered. Otherwise it holds the
     * listener's last onTaskAvailable or onTaskNotAvailable reply.
     */
    public boolean nextEnabled = true;
    public boolean requesting = false;

    /**
     * Obtained once at construction and may be null, which run reports as -555.
     */
    public CoinManager coinManager = ManagerCreator.getManager(CoinManager.class);


    @Override
    public void run() {

        if (coinManager == null) {
            // 系统初始化失败
            onTaskFailed(-555);
            return;
        }

        CoinRequestInfo requestInfo = new CoinRequestInfo();
        requestInfo.accountId = accountId;
        requestInfo.loginKey = loginKey;

        ArrayList<CoinTaskType> taskTypeList = new ArrayList<>();
        Coin coin = new Coin();
        ArrayList<Integer> taskTypes = new ArrayList<Integer>() {
            {
                add(taskType);
            }
        };
        LogUtil.debug("TZSDK_TaskRequest_GetTasks", String.format("pull tasks: %s, accountId = %s, loginKey = %s",
                taskTypes.toString(), accountId, loginKey == null ? null : "***"), false);
        int code;
        // A nonzero return is the error code itself. Zero means coin and taskTypeList were filled.
        if ((code = coinManager.GetTasks(requestInfo, taskTypes, coin, taskTypeList)) != 0) {
            onTaskFailed(code);
        } else {
            boolean firstTaskNotFound = true;
            ArrayList<CoinTask> extraCoinTasks = new ArrayList<>();
            // Only the first returned task type is inspected. A missing or empty task list leaves
            // firstTaskNotFound true, which ends in 3102.
            if (taskTypeList.size() != 0 && taskTypeList.get(0) != null
                    && taskTypeList.get(0).coinTasks != null
                    && taskTypeList.get(0).coinTasks.size() > 0) {
                // Example: statuses [SUBMIT, NEW, NEW, SUBMIT] make the second entry currentTask
                // and put the first and fourth into extraCoinTasks. The third entry is skipped, as
                // is any status other than NEW or SUBMIT.
                for (CoinTask task : taskTypeList.get(0).coinTasks) {
                    RewardTask rewardTask = new RewardTask(task);
                    if (rewardTask.getTaskStatus() == RewardTask.TaskStatus.NEW) {
                        if (firstTaskNotFound) {
                            currentTask = rewardTask;
                            currentTask.taskSubmitter = this;
                            firstTaskNotFound = false;
                        }
                    } else if (rewardTask.getTaskStatus() == RewardTask.TaskStatus.SUBMIT) {
                        extraCoinTasks.add(task);
                    }
                }
            }
            if (firstTaskNotFound) {
                // 此类型任务为空
                onTaskFailed(3102);
            } else {
                // SubmitTask later reads the credentials from currentTask, not from the loader
                // fields.
                currentTask.setAccountId(accountId);
                currentTask.setLoginKey(loginKey);
                if (extraCoinTasks.size() > 0) {
                    currentTask.extraCoinTasks.addAll(extraCoinTasks);
                }
                LogUtil.debug("TZSDK_TaskRequest_onGetTaskSuccess", String.valueOf(currentTask), false);
                onSyncResult(new TaskAvailableNotifier(this, currentTask), true);
            }
        }

    }

    @SuppressLint("DefaultLocale")
    public final void onTaskFailed(int code) {
        final CoinError error = new CoinError(code);
        LogUtil.error("TZSDK_TaskRequest_onGetTaskFailed", String.format("TaskType = %d, %s",
                taskType, error), false);
        onSyncResult(new Runnable() {
            @Override
            public void run() {
                // Without a listener, nextEnabled keeps its previous value, so doNext still
                // proceeds by default.
                if (mIADLoaderListener != null) {
                    nextEnabled = mIADLoaderListener.onTaskNotAvailable(
                            taskType, error);
                }
            }
        }, true);
    }

    /**
     * The requesting flag is checked and set under the lock, so overlapping calls are dropped until
     * SubmitCallback clears it on failure; on success it stays set, so this loader submits only
     * once. The lock is not held while waiting for the main thread.
     */
    public void submitTask(final Context context,
                           @Nullable final CoralAD ad, final CoralADListener listener) {

        synchronized (this) {
            if (requesting) {
                return;
            }

            requesting = true;
        }

        // beforeSubmitTask receives the caller's ad, which may be null, while the submission
        // always gets a non-null CoralAD.
        final CoralAD submitAd = null != ad ? ad : new CoralAD();
        // From any thread other than the main one, the hook is posted to mUIHandler and the caller
        // blocks on the latch until it has run. This way beforeSubmitTask finishes before
        // SubmitTask starts.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (null != listener) {
                listener.beforeSubmitTask(currentTask, ad);
            }
        } else {
            final CountDownLatch latch = new CountDownLatch(1);
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listener) {
                        listener.beforeSubmitTask(currentTask, ad);
                    }
                    latch.countDown();
                }
            });
            try {
                latch.await();
            } catch (InterruptedException e) {
                // An interrupt only prints the stack trace, and the submission still goes ahead.
                e.printStackTrace();
            }
        }

        ThreadUtil.doWork(new SubmitTask(this, context, submitAd, listener));
    }

    @Override
    public void doNext() {
        // The next worker runs synchronously on the calling thread. An AdRequest first receives
        // currentTask, which is null if run found no task.
        if (nextEnabled) {
            if (mNextWorker != null) {
                if (mNextWorker instanceof AdRequest) {
                    ((AdRequest) mNextWorker).withRewardTask(currentTask);
                }
                mNextWorker.run();
            }
        }
    }
}
