/*
 * Requests native feed ads for a list of AdIDs and gives the caller a single AdMetaInfo. load
 * stores the listener and passes f.a(adIDs, 4, 1) with AdListenerImpl to the inherited super.a.
 * onAdLoaded converts the result with c.a into the inherited c_3 and wraps it. Show and click
 * events are mapped back through the inherited a method, and registerViewForInteraction later
 * binds a container to that same c_3 through a_4.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;
import com.tencent.qqpim.discovery.NativeAdList;

import java.util.ArrayList;
import java.util.List;

import shanhuAD.a;
import shanhuAD.b;
import shanhuAD.c;
import shanhuAD.f;

/**
 * 原生信息流
 */
public class ADNative extends b {

    protected AdInfoListener adInfoListener;
    /**
     * Rebuilt on every successful load, so it holds exactly one entry. Show and click lookups use
     * the latest list.
     */
    private List<AdMetaInfo> adMetaInfos;

    //返回单条广告
    public void load(AdInfoListener listener, List<AdID> adIDs) {
        this.adInfoListener = listener;
        super.a(f.a(adIDs, 4, 1), new AdListenerImpl());
    }

    /**
     * 广告集合的监听回调
     */
    public class AdListenerImpl implements AdListener {

        @Override
        public void onAdLoaded(final Ad ads) {
            if (null != adInfoListener) {
                // c_3 is assigned only when a listener is present. Without one,
                // registerViewForInteraction keeps using whatever c_3 held before.
                c_3 = c.a(ads, false);
                if (c_3 != null) {
                    adMetaInfos = new ArrayList<>();
                    AdMetaInfo adMetaInfo = new AdMetaInfo(c_3);
                    adMetaInfos.add(adMetaInfo);

                    adInfoListener.onAdLoaded(adMetaInfos);
                } else {
                    adInfoListener.onAdError(a.j.get(100));
                }
            }

        }

        @Override
        public void onError(Ad ad, final int errorCode) {
            if (null != adInfoListener) {
                // The errorCode is dropped, and the caller gets the same a.j.get(100) error as
                // when c.a returns null.
                adInfoListener.onAdError(a.j.get(100));
            }
        }

        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {
            if (null != adInfoListener) {
                adInfoListener.onAdShow(a(adDisplayModel, adMetaInfos));
            }

        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {
            if (null != adInfoListener) {
                // The first argument of the click callback is always null here.
                adInfoListener.onAdClick(null, a(adDisplayModel, adMetaInfos));
            }
        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {

        }
    }

    /**
     * 注册点击区域
     */
    public void registerViewForInteraction(ViewGroup container) {
        // Does nothing unless a_4 is set, a load has produced c_3, and the container is non-null.
        if (a_4 != null && c_3 != null && container != null) {
            a_4.registerViewForInteraction(container, c_3);
        }
    }

}
