/*
 * Stand-in for the reward-coin service client's position record (com.tmsdk.module.coin.
 * AdRequestData): the ad position AdConfigManager gives for a config.
 */
package com.tmsdk.module.coin;

public class AdRequestData {

    public int positionId;

    public AdRequestData(int positionId) {
        this.positionId = positionId;
    }
}
