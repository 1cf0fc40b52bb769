/*
 * Stand-in for the ad network's native ad container (com.qq.e.ads.nativ.widget.NativeAdContainer): a
 * plain FrameLayout around a shown ad.
 */
package com.qq.e.ads.nativ.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContainer extends FrameLayout {
    public NativeAdContainer(Context context) {
        super(context);
    }
}
