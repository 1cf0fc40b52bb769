/*
 * Stand-in for the reward-coin service (com.tmsdk.module.coin.CoinManager): the accounts' tasks are
 * kept in memory. GetTasks gives each account one open task per known type, made when none is
 * open; SubmitBatchTask marks the submitted tasks done and pays their coins once.
 */
package com.tmsdk.module.coin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinManager {

    /** Tasks by account id, and by order id. */
    final Map<String, List<CoinTask>> accountTasks = new HashMap<>();
    final Map<String, CoinTask> orders = new HashMap<>();
    int orderSeq;

    CoinManager() {
    }

    /** 0 with each asked type's tasks of the account (copies); 2001 when the login is empty. */
    public synchronized int GetTasks(CoinRequestInfo info, ArrayList<Integer> taskTypes, Coin coin,
                                     ArrayList<CoinTaskType> result) {
        if (info == null || TextUtils.isEmpty(info.accountId) || TextUtils.isEmpty(info.loginKey)) {
            return 2001;
        }
        List<CoinTask> tasks = accountTasks.get(info.accountId);
        if (tasks == null) {
            accountTasks.put(info.accountId, tasks = new ArrayList<>());
        }
        for (int type : taskTypes) {
            CoinTaskType taskType = new CoinTaskType();
            AdConfig.BUSINESS business = AdConfig.BUSINESS.ofTaskType(type);
            if (business != null) {
                boolean open = false;
                for (CoinTask t : tasks) {
                    open |= t.task_type == type && t.task_status == CoinTask.STATUS_NEW;
                }
                if (!open) {
                    CoinTask t = new CoinTask();
                    t.task_type = type;
                    t.order_id = type + "-" + (++orderSeq);
                    t.coin_num = business.coins;
                    t.task_status = CoinTask.STATUS_NEW;
                    tasks.add(t);
                    orders.put(t.order_id, t);
                }
                for (CoinTask t : tasks) {
                    if (t.task_type == type) {
                        taskType.coinTasks.add(t.copy());
                    }
                }
            }
            result.add(taskType);
        }
        return 0;
    }

    /**
     * 0 with one item per task: 0 with its coins and order, after which it is done; 3014 for an
     * order already done, 3012 for an order the account does not have. 2001 when the login is empty.
     */
    public synchronized int SubmitBatchTask(CoinRequestInfo info, ArrayList<CoinTask> submitted, Coin coin,
                                            ArrayList<SubmitResultItem> result) {
        if (info == null || TextUtils.isEmpty(info.accountId) || TextUtils.isEmpty(info.loginKey)) {
            return 2001;
        }
        List<CoinTask> tasks = accountTasks.get(info.accountId);
        for (CoinTask task : submitted) {
            SubmitResultItem item = new SubmitResultItem();
            item.orderId = task.order_id;
            CoinTask stored = orders.get(task.order_id);
            if (stored == null || tasks == null || !tasks.contains(stored)) {
                item.errorCode = 3012;
            } else if (stored.task_status == CoinTask.STATUS_DONE) {
                item.errorCode = 3014;
            } else {
                stored.task_status = CoinTask.STATUS_DONE;
                task.task_status = CoinTask.STATUS_DONE;
                item.errorCode = 0;
                item.coinNum = stored.coin_num;
            }
            result.add(item);
        }
        return 0;
    }
}
