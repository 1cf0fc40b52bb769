/*
 * Shows a splash image ad inside a container view and with a skip view, both taken from mExtras.
 * Unlike the other loaders, both views are required. checkRequestParams must store them before
 * prepareRequest passes them to ADSplashImage. Presentation, clicks, exposure and errors go to
 * shared base-class handlers. Countdown ticks and dismissal reach the listener through the worker.
 */
package ad.coral.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADSplashImage;
import com.tencent.ep.shanhuad.adpublic.adbuilder.SplashAdListener;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class SplashImageLoader extends CoralTypeBase<SplashImageLoader, CoralSplashImageListener> {

    public ViewGroup splashContainer;
    public View skipView;

    public SplashImageLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean checkRequestParams() {
        if (super.checkRequestParams()) {
            try {
                // mExtras is not null-checked. If it is null, the resulting NullPointerException
                // is caught and reported with the same code as a missing or wrongly typed view.
                splashContainer = (ViewGroup) Objects.requireNonNull(mExtras.get(CoralAD.Key.SPLASH_IMAGE_CONTAINER_VIEW_GROUP));
                // If the container is read but the skip view fails, splashContainer stays set
                // while the method still returns false.
                skipView = (View) Objects.requireNonNull(mExtras.get(CoralAD.Key.SPLASH_IMAGE_SKIP_VIEW));
                return true;
            } catch (NullPointerException | ClassCastException e) {
                e.printStackTrace();
                notifyError(307);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) return false;
        // ADSplashImage is built from context cast to Activity.
        extra = new ADSplashImage((Activity) context);
        ((ADSplashImage) extra).load(new SplashAdListener() {
            @Override
            public void onADPresent() {
                // Presentation counts as the load event, and it carries no ad object.
                handleAdLoaded(null);
            }

            @Override
            public void onADClicked() {
                onAdClickData(null, null);
            }

            @Override
            public void onADExposure() {
                handleAdShow(null);
            }

            @Override
            public void onAdError(ADError adError) {
                handleAdError(adError);
            }

            @Override
            public void onADTick(final long tick) {
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onAdTimeTick(tick);
                        }
                    }, false);
                }
            }

            @Override
            public void onADDismissed() {
                LogUtil.debug("TZSDK_CoralSplashImage_onADDismissed", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissal is reported to the listener as the countdown running out,
                            // through onAdTimesUp.
                            if (listener != null) listener.onAdTimesUp();
                        }
                    }, false);
                }
            }
        }, adId, splashContainer, skipView);
        return true;
    }
}
