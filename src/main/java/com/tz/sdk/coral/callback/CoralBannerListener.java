package com.tz.sdk.coral.callback;

import android.view.View;

/**
 * 横幅广告监听器。
 */
public class CoralBannerListener extends CoralADListener {

    /**
     * 横幅广告View加载完成
     */
    public void onAdLoaded(View adView) {
    }

    /**
     * 横幅广告被关闭
     */
    public void onAdClosed() {
    }
}
