/*
 * Stand-in for the reward-coin service client's submit result (com.tmsdk.module.coin.
 * SubmitResultItem): the answer for one submitted task.
 */
package com.tmsdk.module.coin;

public class SubmitResultItem {
    public int errorCode;
    public int coinNum;
    public String orderId;
}
