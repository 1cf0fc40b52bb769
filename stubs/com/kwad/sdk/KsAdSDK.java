/*
 * Stand-in for the video network SDK (com.kwad.sdk.KsAdSDK): set up with an app id by the ad service
 * client, its ad manager answers a full-screen video request on the main thread with one video of
 * the scene's position (eCPM: the position id modulo 1000), or onError(40003) when not set up. The
 * video plays on a player over the activity (shanhuAD.d.play): onVideoPlayStart at once,
 * onVideoPlayEnd after 15 s, a click onAdClicked, the skip control onSkippedVideo, the close control
 * onPageDismiss; it can be shown once.
 */
package com.kwad.sdk;

import android.app.Activity;

import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;

import java.util.Collections;

import shanhuAD.d;

public class KsAdSDK {
    private static String appId;

    public static void init(String appId) {
        KsAdSDK.appId = appId;
    }

    public static IAdRequestManager getAdManager() {
        return new IAdRequestManager() {
            @Override
            public void loadFullScreenVideoAd(final AdScene scene, final FullScreenVideoAdListener listener) {
                final String app = appId;
                d.H.post(() -> {
                    if (app == null) {
                        listener.onError(40003, "sdk not initialised");
                    } else {
                        listener.onFullScreenVideoAdLoad(Collections.singletonList(new Video(app, scene.posId)));
                    }
                });
            }
        };
    }

    private static final class Video implements KsFullScreenVideoAd {
        private final String app;
        private final long posId;
        private boolean shown;
        private FullScreenVideoAdInteractionListener listener;

        Video(String app, long posId) {
            this.app = app;
            this.posId = posId;
        }

        @Override
        public boolean isAdEnable() {
            return !shown;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, Object config) {
            shown = true;
            final FullScreenVideoAdInteractionListener l = listener;
            d.play(activity, "Video " + posId + " of " + app, v -> l.onAdClicked(), l::onVideoPlayStart,
                    l::onVideoPlayEnd, l::onSkippedVideo, l::onPageDismiss);
        }

        @Override
        public int getECPM() {
            return (int) (posId % 1000);
        }
    }
}
