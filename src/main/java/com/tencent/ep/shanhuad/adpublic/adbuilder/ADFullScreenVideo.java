/*
 * Loads one full-screen video ad in two stages and passes its lifecycle events to a caller's
 * FSListener. load stores the listener and starts a request through the inherited super.a with
 * AdListenerImpl. When that request returns a NativeAdList, the first entry flagged sdkADRequest
 * with sdkType 7 supplies appId and a position id, and these start a KsAdSDK full-screen video
 * load handled by FullScreenVideoAdListenerImpl. A successful load keeps the first
 * KsFullScreenVideoAd returned, and showAD then plays it with
 * FullScreenVideoAdInteractionListenerImpl attached. Every reportAdEvent call runs after the
 * match, so each report carries the ids taken from that matched entry.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdListener;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.NativeAdList;
import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import java.util.List;
import java.util.Locale;

import shanhuAD.a;
import shanhuAD.b;
import shanhuAD.f;

public class ADFullScreenVideo extends b {

    private String appId;
    private String gdtPositionId;
    private String positionId;
    /**
     * Assigned only by onFullScreenVideoAdLoad, from the first element of a non-empty list. showAD
     * reads it, and the interaction callbacks read its eCPM.
     */
    private KsFullScreenVideoAd fullScreenVideoAd;
    /**
     * Set by load and null-checked before every callback. With a null listener, notifications stop
     * but reports are still sent.
     */
    private FSListener fsListener;

    public void load(FSListener listener, AdID adID) {
        this.fsListener = listener;
        // The listener is stored before the request starts because AdListenerImpl reads fsListener
        // when results arrive.
        super.a(f.a(adID, 2, 1), new AdListenerImpl());
    }

    public void showAD(Activity activity) {
        // If no ad has loaded, or isAdEnable returns false, this call does nothing and no
        // FSListener method runs.
        if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
            // The interaction listener is attached before showing, so the start, end, click and
            // dismiss events of this showing reach fsListener.
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenVideoAdInteractionListenerImpl());
            fullScreenVideoAd.showFullScreenVideoAd(activity, null);
        }

    }

    private class AdListenerImpl implements AdListener {
        @Override
        public void onAdLoaded(Ad ads) {
            // The result is cast to NativeAdList, so any other Ad subtype throws
            // ClassCastException here.
            SparseArray<List<AdDisplayModel>> adList = ((NativeAdList) ads).getAds();
            for (int i = 0; i < adList.size(); i++) {
                // Slots are read through keyAt rather than i because the keys need not be
                // 0..size-1. For example, keys 3 and 9 give size 2, and the loop reads get(3) and
                // then get(9).
                List<AdDisplayModel> slotAds = adList.get(adList.keyAt(i));
                if (slotAds == null) continue;
                for (AdDisplayModel ad : slotAds) {
                    // Only the first entry with sdkADRequest set and sdkType 7 is used. The return
                    // below skips all later entries and slots.
                    if (ad.sdkADRequest && ad.sdkType == 7) {
                        appId = ad.sdkParamappid;
                        gdtPositionId = ad.sdkPosId;
                        // Appending "" turns the numeric positionId into a string, so 1024 becomes
                        // "1024".
                        positionId = ad.positionId + "";
                        //init ks appid
                        ADFullScreenVideo.super.a(appId);
                        try {
                            // The scene id is parsed from sdkPosId. A null or non-numeric value
                            // throws NumberFormatException, which is reported as error 107 and no
                            // KS load starts.
                            AdScene scene = new AdScene(Long.parseLong(gdtPositionId));
                            KsAdSDK.getAdManager().loadFullScreenVideoAd(scene, new FullScreenVideoAdListenerImpl());
                            //report begin request ks sdk
                            reportAdEvent(10, true, "", ad.sdkType, 0);
                        } catch (NumberFormatException e) {
                            String strError = "error ks posid : " + e.getMessage();
                            ADError error = new ADError(107, strError);
                            if (null != fsListener) {
                                fsListener.onAdError(error);
                            }
                            //report ks error
                            reportAdEvent(0, false, strError, ad.sdkType, 0);
                        }
                        // Returning here keeps the fallback error below from firing once a
                        // matching entry has been handled, whether or not parsing succeeded.
                        return;
                    }
                }

            }
            // Reached only when no slot held a matching entry, which includes an empty list.
            if (null != fsListener) {
                fsListener.onAdError(a.j.get(100));
            }
        }

        @Override
        public void onError(Ad ad, int errorCode) {
            if (null != fsListener) {
                // The errorCode is not passed on, so the caller always receives the same
                // a.j.get(100) error.
                fsListener.onAdError(a.j.get(100));
            }
        }

        /**
         * Show, click and close events of the first-stage result are ignored here. Events of the
         * played video arrive through FullScreenVideoAdInteractionListenerImpl instead.
         */
        @Override
        public void onAdShow(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdClicked(AdDisplayModel adDisplayModel) {

        }

        @Override
        public void onAdClose(AdDisplayModel adDisplayModel) {

        }
    }

    private class FullScreenVideoAdListenerImpl implements IAdRequestManager.FullScreenVideoAdListener {
        @Override
        public void onError(int code, String msg) {
            // The code and msg from KsAdSDK go into the message of an ADError with code 105, and
            // the same text is sent in the report.
            String strError = String.format(Locale.getDefault(), "KSRewardVideo onError, error code: %d, error msg: %s", code, msg);
            ADError error = new ADError(105, strError);
            if (fsListener != null) {
                fsListener.onAdError(error);
            }
            //report ks error
            reportAdEvent(0, false, strError, 7, 0);
        }

        @Override
        public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
            // Only the first ad of a non-empty list is kept. A null or empty list is handled as
            // error 105.
            if (list != null && list.size() > 0) {
                fullScreenVideoAd = list.get(0);
                if (fsListener != null) {
                    fsListener.loaded();
                }

            } else {
                String strError = "no video ad back";
                ADError error = new ADError(105, strError);
                if (fsListener != null) {
                    fsListener.onAdError(error);
                }
                //report ks error
                reportAdEvent(0, false, strError, 7, 0);
            }

        }
    }

    /**
     * Each event of the playing video is passed to fsListener and then reported with sdkType 7.
     * The four non-error events attach the ad's eCPM, video errors send 0, and onSkippedVideo
     * sends no report.
     */
    private class FullScreenVideoAdInteractionListenerImpl implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onPageDismiss() {
            if (fsListener != null) {
                fsListener.onPageDismiss();
            }
            reportAdEvent(8, false, "", 7, fullScreenVideoAd.getECPM());
        }

        @Override
        public void onVideoPlayError(int errorCode, int extraCode) {
            String strError = String.format(Locale.getDefault(), "FullScreenVideoAd onError, error code: %d, error extracode: %d", errorCode, extraCode);
            ADError error = new ADError(105, strError);
            if (fsListener != null) {
                fsListener.onAdError(error);
            }
            reportAdEvent(0, false, strError, 7, 0);
        }

        @Override
        public void onVideoPlayEnd() {
            if (fsListener != null) {
                fsListener.onVideoPlayEnd();
            }
            reportAdEvent(7, false, "", 7, fullScreenVideoAd.getECPM());
        }

        @Override
        public void onVideoPlayStart() {
            if (fsListener != null) {
                fsListener.onVideoPlayStart();
            }
            reportAdEvent(3, false, "", 7, fullScreenVideoAd.getECPM());
        }

        @Override
        public void onAdClicked() {
            if (fsListener != null) {
                fsListener.onAdClicked();
            }
            reportAdEvent(6, false, "", 7, fullScreenVideoAd.getECPM());
        }

        @Override
        public void onSkippedVideo() {
            if (fsListener != null) {
                fsListener.onSkippedVideo();
            }
        }
    }

    /**
     * Builds one report record from the shared ids plus the given state, outcome, message, sdkType
     * and eCPM, then hands it to DiscoverySdk.
     */
    private void reportAdEvent(int state, boolean isSuccess, String msg, int sdkType, int eCPM) {
        GDTSDKReportItem gdtsdkReportItem = new GDTSDKReportItem();
        // The timestamp is in whole seconds, so 12,345 ms becomes 12.
        gdtsdkReportItem.adPullTimestamp = System.currentTimeMillis() / 1000;
        gdtsdkReportItem.gdtPositionId = gdtPositionId;
        gdtsdkReportItem.appId = appId;
        gdtsdkReportItem.positionId = positionId;
        gdtsdkReportItem.reportState = state;
        gdtsdkReportItem.isSuccess = isSuccess;
        gdtsdkReportItem.errMsg = msg;
        gdtsdkReportItem.ecpm = eCPM;
        gdtsdkReportItem.sdkType = sdkType;
        DiscoverySdk.getInstance().reportGDTSDK(gdtsdkReportItem);
    }

    /**
     * Every method is called on the listener given to the latest load, and each call is skipped
     * when that listener is null.
     */
    public interface FSListener {
        /**
         * 请求广告成功
         */
        void loaded();

        /**
         * 广告加载失败
         */
        void onAdError(ADError adError);

        /**
         * 广告点击
         */
        void onAdClicked();

        /**
         * 退出全屏广告页面
         */
        void onPageDismiss();

        /**
         * 跳过视频
         */
        void onSkippedVideo();

        /**
         * 视频开始播放
         */
        void onVideoPlayStart();

        /**
         * 视频播放完毕
         */
        void onVideoPlayEnd();

    }
}
