/*
 * Loads a banner ad for an Activity context and can place the loaded view into a container the
 * caller supplies. checkRequestParams must run before prepareRequest: it reads the container and
 * refresh interval from mExtras, and prepareRequest then hands the interval to ADBanner and uses
 * the container when the view arrives. Load and close events reach the listener through
 * worker.onAsyncResult. Clicks, shows and errors go to shared base-class handlers.
 */
package ad.coral.sdk.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADBanner;
import com.tencent.ep.shanhuad.adpublic.adbuilder.BannerAdListener;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class BannerAdLoader extends CoralTypeBase<BannerAdLoader, CoralBannerListener> {

    /**
     * Stays null unless the extras supply a container, in which case the loaded view is only
     * passed to the listener and never attached here.
     */
    public ViewGroup container;
    /**
     * The default of 30 applies when the extras carry no refresh key, and it already lies inside
     * the accepted range.
     */
    public int refreshInterval = 30;

    public BannerAdLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean checkRequestParams() {
        if (super.checkRequestParams()) {
            // prepareRequest casts context to Activity for ADBanner, so any other context type is
            // rejected here before that cast.
            if (!(context instanceof Activity)) {
                notifyError(302);
                return false;
            } else {
                if (mExtras != null && mExtras.containsKey(CoralAD.Key.BANNER_CONTAINER_VIEW_GROUP)) {
                    try {
                        // requireNonNull turns a key mapped to null into a NullPointerException,
                        // so a null value and a value that is not a ViewGroup report the same
                        // error code.
                        container = (ViewGroup) Objects.requireNonNull(mExtras.get(CoralAD.Key.BANNER_CONTAINER_VIEW_GROUP));
                    } catch (NullPointerException | ClassCastException e) {
                        e.printStackTrace();
                        notifyError(310);
                        return false;
                    }
                }
                if (mExtras != null && mExtras.containsKey(CoralAD.Key.BANNER_REFRESH_TIME)) {
                    try {
                        // The cast needs an Integer. A Long such as 60L throws ClassCastException
                        // and goes to the catch below, not to the range check. Traced: 0 and 60
                        // pass, while 15 and 150 fail the range check.
                        refreshInterval = (Integer) Objects.requireNonNull(mExtras.get(CoralAD.Key.BANNER_REFRESH_TIME));
                        // the refresh time must be 0 or lie between 30 and 120
                        if ((refreshInterval < 30 || refreshInterval > 120) && refreshInterval != 0) {
                            notifyError(312);
                            return false;
                        }
                    } catch (NullPointerException | ClassCastException e) {
                        e.printStackTrace();
                        notifyError(311);
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean prepareRequest() {
        if (!super.prepareRequest()) return false;
        // refreshInterval is read only at this point, so a value set by checkRequestParams takes
        // effect only if that check ran first.
        extra = new ADBanner((Activity) context, refreshInterval);
        ((ADBanner) extra).load(adId, new BannerAdListener() {
            @Override
            public void onADLoaded(final View view) {
                LogUtil.debug("TZSDK_CoralBanner_onADLoaded", view.toString(), true);
                if (worker != null) {
                    // With no worker the loaded event is dropped: the view is neither attached nor
                    // given to the listener.
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (container != null) {
                                // detach the banner from any previous parent before showing it in the container
                                ViewGroup oldParent = (ViewGroup) view.getParent();
                                if (oldParent != null) {
                                    oldParent.removeView(view);
                                }
                                // removeAllViews runs only when the container already has a child,
                                // and it clears every child, not only the first.
                                View oldChild = container.getChildAt(0);
                                if (oldChild != null) {
                                    container.removeAllViews();
                                }
                                container.addView(view);
                            }
                            // The listener gets the view whether or not a container was set.
                            if (listener != null) listener.onAdLoaded(view);
                        }
                    }, false);
                }
            }

            @Override
            public void onClose() {
                // The banner is destroyed before the listener hears of the close, so nothing in
                // onAdClosed can reuse it.
                if (extra != null && extra instanceof ADBanner) {
                    ((ADBanner) extra).destroy();
                }
                LogUtil.debug("TZSDK_CoralBanner_onClose", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) listener.onAdClosed();
                        }
                    }, false);
                }
            }

            @Override
            public void onADClicked() {
                // Banner clicks and shows carry no ad data, so the shared handlers receive nulls.
                onAdClickData(null, null);
            }

            @Override
            public void onADShow() {
                handleAdShow(null);
            }

            @Override
            public void onAdError(ADError adError) {
                handleAdError(adError);
            }
        });
        return true;
    }
}
