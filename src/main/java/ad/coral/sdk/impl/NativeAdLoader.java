/*
 * Loads native ads for one ad id through ADNative, which prepareRequest keeps in extra. Errors,
 * loaded lists, shows and clicks go straight to shared base-class handlers. Status-change events
 * are wrapped in a CoralEventRunnable and posted through the worker.
 */
package ad.coral.sdk.impl;

import android.content.Context;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADNative;
import com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.loader.BaseWorker;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLoader extends CoralTypeBase<NativeAdLoader, CoralADListener> {

    public NativeAdLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) return false;
        extra = new ADNative();
        ((ADNative) extra).load(new AdInfoListener() {
            @Override
            public void onAdError(ADError adError) {
                handleAdError(adError);
            }

            @Override
            public void onAdLoaded(List<AdMetaInfo> list) {
                handleAdListLoaded(list);
            }

            @Override
            public void onGDTEventStatusChanged(int type) {
                CoralEventRunnable task = new CoralEventRunnable(NativeAdLoader.this, type);
                // Without a worker the status event is ignored.
                if (worker != null) {
                    worker.onAsyncResult(task, false);
                }
            }

            @Override
            public void onAdShow(AdMetaInfo adMetaInfo) {
                onAdShowData(adMetaInfo);
            }

            @Override
            public void onAdClick(NativeUnifiedADData nativeUnifiedADData, AdMetaInfo adMetaInfo) {
                onAdClickData(nativeUnifiedADData, adMetaInfo);
            }
        }, new ArrayList<AdID>() {{
            add(adId);
        }});
        return true;
    }
}
