/*
 * Stand-in for the ad service client's common part of the card, download and screen builders: loads
 * the ads of the ad ids, tells them as AdMetaInfo to the AdInfoListener with their show, click and
 * app status, and registers the views shown for them.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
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

public abstract class AdListBuilder extends b {
    private AdInfoListener listener;
    private List<AdMetaInfo> metas;

    void load(final AdInfoListener listener, List<AdID> ids, int format, int count) {
        this.listener = listener;
        a(f.a(ids, format, count), new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                List<AdMetaInfo> list = new ArrayList<>();
                for (int i = 0; i < ((NativeAdList) ad).getAds().size(); i++) {
                    for (AdDisplayModel model : ((NativeAdList) ad).getAds().valueAt(i)) {
                        list.add(new AdMetaInfo(model));
                    }
                }
                metas = list;
                c_3 = c.a(ad, false);
                if (list.isEmpty()) {
                    listener.onAdError(a.j.get(100));
                } else {
                    listener.onAdLoaded(list);
                }
            }

            @Override
            public void onError(Ad ad, int errorCode) {
                listener.onAdError(a.j.get(100));
            }

            @Override
            public void onAdShow(AdDisplayModel model) {
                listener.onAdShow(a(model, metas));
            }

            @Override
            public void onAdClicked(AdDisplayModel model) {
                listener.onAdClick(null, a(model, metas));
            }

            @Override
            public void onAdClose(AdDisplayModel model) {
            }
        });
    }

    public void registerViewForInteraction(AdMetaInfo metaInfo, NativeAdContainer container, FrameLayout view) {
        AdDisplayModel model = model(metaInfo);
        if (model != null && view != null) {
            a_4.registerViewForInteraction(view, model);
        }
    }

    @Override
    protected void onAppStatus(int code) {
        if (listener != null) listener.onGDTEventStatusChanged(code);
    }
}
