/*
 * Stand-in for the reward-coin service client's coin record (com.tmsdk.module.coin.Coin), passed to
 * each CoinManager call.
 */
package com.tmsdk.module.coin;

public class Coin {
}
