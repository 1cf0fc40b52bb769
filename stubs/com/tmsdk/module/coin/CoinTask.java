/*
 * Stand-in for the reward-coin service client's task record (com.tmsdk.module.coin.CoinTask).
 * task_status: 1 new, 2 done but not submitted, 3 done and submitted, 4 expired.
 */
package com.tmsdk.module.coin;

public class CoinTask {

    public static final int STATUS_NEW = 1;
    public static final int STATUS_DONE = 3;

    public int task_type;
    public String order_id;
    public int coin_num;
    public int task_status;

    CoinTask copy() {
        CoinTask t = new CoinTask();
        t.task_type = task_type;
        t.order_id = order_id;
        t.coin_num = coin_num;
        t.task_status = task_status;
        return t;
    }

    @Override
    public String toString() {
        return "CoinTask{task_type=" + task_type + ", order_id='" + order_id + "', coin_num=" + coin_num
                + ", task_status=" + task_status + '}';
    }
}
