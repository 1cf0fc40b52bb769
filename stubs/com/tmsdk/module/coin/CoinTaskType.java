/*
 * Stand-in for the reward-coin service client's per-type task list (com.tmsdk.module.coin.
 * CoinTaskType), as CoinManager.GetTasks answers it.
 */
package com.tmsdk.module.coin;

import java.util.ArrayList;

public class CoinTaskType {
    public ArrayList<CoinTask> coinTasks = new ArrayList<>();
}
