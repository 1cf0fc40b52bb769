/*
 * Stand-in for the reward-coin service client's ad config (com.tmsdk.module.coin.AdConfig): the
 * business an ad is asked for (by name or by its reward task type) and the request's parameters.
 */
package com.tmsdk.module.coin;

import android.os.Bundle;

public class AdConfig {

    /** Keys of the parameter bundle. */
    public enum AD_KEY {
        AD_NUM
    }

    /**
     * The service's businesses: the ad position of each (0: none), the reward task type tied to
     * it, and the coins a task of that type pays.
     */
    public enum BUSINESS {
        COIN_DOWNLOAD_APP_AD(1001, 101, 50),
        COIN_BANNER_EXIT(1002, 102, 5),
        COIN_CARD_GIVE(1003, 103, 10),
        COIN_VIDEO_FULLSCREEN(1004, 104, 20),
        COIN_TIPS_EXIT(1005, 105, 10),
        COIN_SCROLL_EXIT(1006, 106, 10),
        COIN_SLASH_VIDEO(0, 107, 20),
        COIN_FEED_EXIT(1008, 108, 10),
        COIN_SPLASH_EXIT(1009, 109, 5),
        COIN_VIDEO_EXIT(1010, 110, 30),
        COIN_VIDEO_FEEDS(1011, 111, 20);

        final int positionId;
        final int taskType;
        final int coins;

        BUSINESS(int positionId, int taskType, int coins) {
            this.positionId = positionId;
            this.taskType = taskType;
            this.coins = coins;
        }

        /** The business a task type belongs to, or null. */
        static BUSINESS ofTaskType(int taskType) {
            for (BUSINESS b : values()) {
                if (b.taskType == taskType) {
                    return b;
                }
            }
            return null;
        }
    }

    final BUSINESS business;
    final Bundle params;

    public AdConfig(int taskType, Bundle params) {
        this(BUSINESS.ofTaskType(taskType), params);
    }

    public AdConfig(BUSINESS business, Bundle params) {
        this.business = business;
        this.params = params;
    }
}
