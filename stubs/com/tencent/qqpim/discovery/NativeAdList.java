/*
 * Stand-in for the ad service client's answered ad list (com.tencent.qqpim.discovery.NativeAdList):
 * the ads by position, and the views registered for them, which report their first exposure as show
 * and their clicks as click to the fetch's listener.
 */
package com.tencent.qqpim.discovery;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import shanhuAD.d;

public class NativeAdList implements Ad {
    private final SparseArray<List<AdDisplayModel>> ads;
    private final AdListener listener;

    public NativeAdList(SparseArray<List<AdDisplayModel>> ads, AdListener listener) {
        this.ads = ads;
        this.listener = listener;
    }

    public SparseArray<List<AdDisplayModel>> getAds() {
        return ads;
    }

    /**
     * The container and the views already in it take the click; an exposure view added to it
     * tells the show.
     */
    public void registerViewForInteraction(ViewGroup container, final AdDisplayModel model) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(model);
            }
        };
        container.setOnClickListener(click);
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setOnClickListener(click);
        }
        d.expose(container, new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(model);
            }
        });
    }
}
