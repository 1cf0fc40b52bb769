/*
 * Snapshot of one submitted task's outcome, taken at construction. The code, coins and order id
 * are copied from the SubmitResultItem, and the account id and login key from the RewardTask.
 * Success is derived as code equal to 0, and the message comes from a CoinError built with that
 * code.
 */
package com.tz.sdk.coral.task;

import com.tmsdk.module.coin.SubmitResultItem;

import do_.do_.do_.do_.reward.CoinError;

/**
 * 任务提交结果
 */
public final class TaskResult {
    public int code;
    public int coins;
    public String msg;
    public String orderId;
    public String accountId;
    public String loginKey;
    public boolean success;

    /**
     * Both arguments must be non-null; values are copied once, so a later setAccountId or
     * setLoginKey on the task is not reflected here.
     */
    public TaskResult(RewardTask task, SubmitResultItem resultItem) {
        this.code = resultItem.errorCode;
        this.msg = new CoinError(this.code).getDescription();
        this.coins = resultItem.coinNum;
        this.orderId = resultItem.orderId;
        this.accountId = task.getAccountId();
        this.loginKey = task.getLoginKey();
        // Example: errorCode 0 gives success true, and any other code, including negative ones,
        // gives false.
        this.success = this.code == 0;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public int getCoins() {
        return coins;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TaskResult{");
        sb.append("code=").append(code);
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", coins=").append(coins);
        sb.append(", orderId='").append(orderId).append('\'');
        sb.append(", accountId='").append(accountId).append('\'');
        sb.append(", loginKey='").append(loginKey).append('\'');
        sb.append(", success=").append(success);
        sb.append('}');
        return sb.toString();
    }
}
