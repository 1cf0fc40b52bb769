/*
 * Stand-in for the reward-coin service client's ad config checks (com.tmsdk.module.coin.
 * AdConfigManager): validates a config and gives the ad position of its business.
 */
package com.tmsdk.module.coin;

public final class AdConfigManager {

    /** The config itself when usable; IllegalArgumentException when it is not. */
    public static AdConfig checkParam(AdConfig config, long timeoutMillis) {
        if (config == null || config.business == null) {
            throw new IllegalArgumentException("no business for this config");
        }
        return config;
    }

    /** The business's position, or null when it has none. */
    public static AdRequestData getSimplePositionAdConfig(AdConfig config) {
        if (config == null || config.business == null || config.business.positionId == 0) {
            return null;
        }
        return new AdRequestData(config.business.positionId);
    }
}
