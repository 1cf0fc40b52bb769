/*
 * Flattens a RewardTask into one list: its coinTask first, then its extraCoinTasks in their own
 * order.
 */
package do_.do_.do_.do_.reward;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.task.RewardTask;

import java.util.ArrayList;

/**
 * 提交的任务列表：任务本身及其待提交的额外任务
 */
public class TaskSubmitList extends ArrayList<CoinTask> {

    public TaskSubmitList(RewardTask task) {
        add(task.coinTask);
        addAll(task.extraCoinTasks);
    }
}
