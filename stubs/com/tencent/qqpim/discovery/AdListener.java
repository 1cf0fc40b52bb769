/*
 * Stand-in for the ad service client's fetch listener (com.tencent.qqpim.discovery.AdListener).
 */
package com.tencent.qqpim.discovery;

public interface AdListener {
    void onAdLoaded(Ad ad);

    void onError(Ad ad, int errorCode);

    void onAdShow(AdDisplayModel model);

    void onAdClicked(AdDisplayModel model);

    void onAdClose(AdDisplayModel model);
}
