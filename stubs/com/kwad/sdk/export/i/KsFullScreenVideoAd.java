/*
 * Stand-in for the video network SDK's full-screen video (com.kwad.sdk.export.i.KsFullScreenVideoAd).
 */
package com.kwad.sdk.export.i;

import android.app.Activity;

public interface KsFullScreenVideoAd {
    boolean isAdEnable();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity, Object config);

    int getECPM();

    interface FullScreenVideoAdInteractionListener {
        void onPageDismiss();

        void onVideoPlayError(int errorCode, int extraCode);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onAdClicked();

        void onSkippedVideo();
    }
}
