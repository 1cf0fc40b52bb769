/*
 * Requests a screen ad. Once the base class has checked and defaulted the request, it creates an
 * ADScreen, keeps it as the extra for loaded ads, and loads the single AdID built by
 * prepareRequest. Each SDK callback is forwarded to the matching CoralTypeBase handler, which
 * covers listener delivery, stamping and reporting.
 */
package ad.coral.sdk.impl;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

public final class ScreenCoralAd extends CoralTypeBase<ScreenCoralAd, CoralADListener> {

    public ScreenCoralAd(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        // Nothing is loaded when the base checks fail, because notifyError has already posted the
        // error.
        if (super.prepareRequest()) {
            ADScreen adScreen = new ADScreen();
            // Stored before load so that ads delivered through handleAdListLoaded carry this
            // ADScreen as their extra.
            this.extra = adScreen;
            adScreen.load(new AdInfoListener() {
                @Override
                public void onAdShow(AdMetaInfo adMetaInfo) {
                    onAdShowData(adMetaInfo);
                }

                @Override
                public void onAdClick(NativeUnifiedADData ad, final AdMetaInfo adMetaInfo) {
                    onAdClickData(ad, adMetaInfo);
                }

                @Override
                public void onAdError(ADError error) {
                    handleAdError(error);
                }

                @Override
                public void onAdLoaded(final List<AdMetaInfo> list) {
                    handleAdListLoaded(list);
                }

                @Override
                public void onGDTEventStatusChanged(int code) {
                    // Does the same as dispatchAppEvent: status codes run through
                    // CoralEventRunnable on the worker and are dropped when no worker is set.
                    CoralEventRunnable r = new CoralEventRunnable(ScreenCoralAd.this, code);
                    if (worker != null) {
                        worker.onAsyncResult(r, false);
                    }
                }
            }, new ArrayList<AdID>() {{
                add(adId);
            }});
            return true;
        }

        return false;
    }
}
