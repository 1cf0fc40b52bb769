/*
 * Listener for video-feed ads: subclasses must accept the Fragment delivered on load, and may
 * override empty hooks for playback and page-visibility events, each given the CoralVideoFeed.Item
 * involved.
 */
package com.tz.sdk.coral.callback;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.tz.sdk.coral.ad.type.CoralVideoFeed;

public abstract class CoralVideoFeedListener extends CoralADListener {
    /**
     * 广告加载完成时回调SDK侧的fragment，宿主app可将fragment加入到界面中
     */
    public abstract void onAdLoaded(@Nullable Fragment fragment);

    public void onVideoStart(CoralVideoFeed.Item item) {

    }

    public void onVideoCompleted(CoralVideoFeed.Item item) {

    }

    public void onVideoPaused(CoralVideoFeed.Item item) {

    }

    public void onVideoResume(CoralVideoFeed.Item item) {

    }

    public void onPageLeave(CoralVideoFeed.Item item) {

    }

    public void onPageEnter(CoralVideoFeed.Item item) {

    }

    public void onPageResume(CoralVideoFeed.Item item) {

    }

    public void onPagePause(CoralVideoFeed.Item item) {

    }
}
