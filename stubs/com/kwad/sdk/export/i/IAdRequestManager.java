/*
 * Stand-in for the video network SDK's ad loader (com.kwad.sdk.export.i.IAdRequestManager).
 */
package com.kwad.sdk.export.i;

import android.support.annotation.Nullable;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {
    void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener);

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> ads);
    }
}
