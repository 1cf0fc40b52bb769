/*
 * Stand-in for the ad service client's fetch of a single ad, shared by the banner, splash, video,
 * feed and content builders: the first answered ad, or error 100.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;

import shanhuAD.a;
import shanhuAD.c;

abstract class OneAd implements AdListener {
    abstract void loaded(AdDisplayModel model);

    abstract void error(ADError error);

    @Override
    public void onAdLoaded(Ad ad) {
        AdDisplayModel model = c.a(ad, false);
        if (model == null) {
            error(a.j.get(100));
        } else {
            loaded(model);
        }
    }

    @Override
    public void onError(Ad ad, int errorCode) {
        error(a.j.get(100));
    }

    @Override
    public void onAdShow(AdDisplayModel model) {
    }

    @Override
    public void onAdClicked(AdDisplayModel model) {
    }

    @Override
    public void onAdClose(AdDisplayModel model) {
    }
}
