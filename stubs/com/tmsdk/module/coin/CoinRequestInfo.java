/*
 * Stand-in for the reward-coin service client's login record (com.tmsdk.module.coin.
 * CoinRequestInfo): the account a coin request is made for.
 */
package com.tmsdk.module.coin;

public class CoinRequestInfo {
    public String accountId;
    public String loginKey;
}
