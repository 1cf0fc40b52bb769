/*
 * Stand-in for the ad service client's splash listener
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.SplashAdListener).
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.ADError;

public interface SplashAdListener {
    void onADPresent();

    void onADClicked();

    void onADExposure();

    void onAdError(ADError error);

    /** Milliseconds left. */
    void onADTick(long millisLeft);

    void onADDismissed();
}
