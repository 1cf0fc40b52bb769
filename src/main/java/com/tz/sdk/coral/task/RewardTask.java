/*
 * Wraps a CoinTask and exposes its type, order id, coin count and status, together with an account
 * id and login key set by the caller. Submission is delegated to the taskSubmitter loader; while
 * that is null, submit does nothing. The extra task list starts empty and is read in this class
 * only by toString.
 */
package com.tz.sdk.coral.task;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tmsdk.module.coin.CoinTask;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;

import do_.do_.do_.do_.reward.RewardTaskLoader;

import java.util.ArrayList;

/**
 * 维护任务的开展
 */
public final class RewardTask {

    /**
     * Required at construction; the getters read its fields without null checks.
     */
    public CoinTask coinTask;
    public ArrayList<CoinTask> extraCoinTasks;
    public String accountId;
    public String loginKey;
    /**
     * Must be assigned before submit is called, or the submission is silently skipped.
     */
    public RewardTaskLoader taskSubmitter;
    public RewardTask(@NonNull CoinTask task) {
        this.coinTask = task;
        this.extraCoinTasks = new ArrayList<>();
    }

    /**
     * 获取任务结果码。
     *
     * @return 错误码，固定为0
     */
    public int getErrorCode() {
        return 0;
    }

    /**
     * 任务类型
     */
    public int getTaskType() {
        return coinTask.task_type;
    }

    /**
     * 获取用户id
     */
    public String getAccountId() {
        return accountId;
    }
    public String getLoginKey() {
        return loginKey;
    }

    /**
     * 设置对应的用户id
     */
    public void setAccountId(String userId) {
        this.accountId = userId;
    }

    /**
     * 设置对应的登录key
     */
    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    /**
     * 获取任务订单号
     */
    public String getOrderId() {
        return coinTask.order_id;
    }

    /**
     * 获取任务完成对应的金币数
     */
    public int getCoins() {
        return coinTask.coin_num;
    }

    /**
     * 获取任务状态，超出范围的状态值返回UNKNOWN
     */
    public TaskStatus getTaskStatus() {
        TaskStatus status;
        try {
            // Status is chosen by enum ordinal, not by the code given to each constant:
            // task_status 2 gives SUBMIT, while 7 or -1 falls out of range and gives UNKNOWN.
            status = TaskStatus.values()[coinTask.task_status];
        } catch (ArrayIndexOutOfBoundsException e) {
            status = TaskStatus.UNKNOWN;
        }
        return status;
    }

    /**
     * 提交任务
     *
     * @param context 上下文
     * @param coralAD 广告
     * @param listener 回调接口
     */
    public void submit(@NonNull Context context, @Nullable CoralAD coralAD,
                              CoralADListener listener) {
        if (taskSubmitter != null) {
            taskSubmitter.submitTask(context, coralAD, listener);
        }
    }

    /**
     * 任务状态定义
     */
    public enum TaskStatus {
        /**
         * Declaration order matters, because getTaskStatus indexes values() by task_status, so
         * reordering or inserting constants changes the mapping.
         */
        UNKNOWN(0,"其他"), // 其他状态
        NEW(1,"待完成"), // 新任务,等待完成
        SUBMIT(2,"已完成待提交"), // 任务完成,等待提交
        DONE(3,"已完成已提交"), // 任务已完成，并已提交成功
        EXPIRED(4,"已过期"); // 任务已过期
        TaskStatus(int code, String description) {

        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("RewardTask{");
        // Matches getErrorCode, which always returns 0.
        sb.append("errorCode=").append(0);
        sb.append(", accountId='").append(accountId).append('\'');
        sb.append(", loginKey='").append(loginKey).append('\'');
        sb.append(", coinTask=").append(coinTask);
        sb.append(", extraCoinTasks=").append(extraCoinTasks);
        sb.append('}');
        return sb.toString();
    }
}
