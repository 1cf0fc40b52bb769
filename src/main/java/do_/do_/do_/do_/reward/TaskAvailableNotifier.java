/*
 * Hands a found task to the loader's listener and stores its Boolean reply in owner.nextEnabled,
 * which decides whether doNext runs the next worker.
 */
package do_.do_.do_.do_.reward;

import com.tz.sdk.coral.task.RewardTask;

public class TaskAvailableNotifier implements Runnable {

    public final RewardTask task;
    public final RewardTaskLoader owner;

    public TaskAvailableNotifier(RewardTaskLoader owner, RewardTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        if (owner.mIADLoaderListener != null) {
            owner.nextEnabled = owner.mIADLoaderListener.onTaskAvailable(task);
        }
    }
}
