/*
 * Stand-in for the reward-coin service client's manager factory (com.tmsdk.module.coin.
 * ManagerCreator): gives the coin manager once TMSDKContext is initialised, else null.
 */
package com.tmsdk.module.coin;

public final class ManagerCreator {

    static final CoinManager coinManager = new CoinManager();

    @SuppressWarnings("unchecked")
    public static <T> T getManager(Class<T> type) {
        if (type == CoinManager.class && TMSDKContext.getApplicationContext() != null) {
            return (T) coinManager;
        }
        return null;
    }
}
