/*
 * Loads a reward video for an Activity context, wraps its ad model in a CoralAD, and plays it as
 * soon as it loads unless autoPlay is turned off. checkRequestParams reads autoPlay from mExtras
 * before prepareRequest builds the video. Play completion and close ask the listener, on the
 * worker, whether to reward, and hand its answer to submitReward. Clicks, play start and errors go
 * to shared base-class handlers with coralAd.
 */
package ad.coral.sdk.impl;

import android.app.Activity;
import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.ClassUtil;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class RewardVideoLoader extends CoralTypeBase<RewardVideoLoader, CoralVideoListener> {

    /**
     * Defaults to true when the extras carry no auto-play key.
     */
    public boolean autoPlay = true;

    public RewardVideoLoader(Context context, BaseWorker worker) {
        super(context, worker);
    }

    @Override
    public boolean checkRequestParams() {
        if (super.checkRequestParams()) {
            // An Activity is needed because the loaded callback casts context to Activity in order
            // to play the video.
            if (!(context instanceof Activity)) {
                notifyError(302);
                return false;
            } else {
                if (mExtras != null && mExtras.containsKey(CoralAD.Key.VIDEO_AUTO_PLAY)) {
                    try {
                        // A value that is not a Boolean, or is null, is reported with one shared
                        // error code and stops the request.
                        autoPlay = (Boolean) Objects.requireNonNull(mExtras.get(CoralAD.Key.VIDEO_AUTO_PLAY));
                    } catch (NullPointerException | ClassCastException e) {
                        e.printStackTrace();
                        notifyError(309);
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
        // The local is final so the anonymous listener can read this same instance when it pulls
        // out the ad model.
        final RewardVideo rewardVideo = new RewardVideo();
        extra = rewardVideo;
        rewardVideo.load(new RewardVideo.RVListener() {
            @Override
            public void loaded() {
                // the ad model is only reachable through a field of the loaded video
                AdDisplayModel adObj = (AdDisplayModel) ClassUtil.getFieldObjectByClass(rewardVideo, AdDisplayModel.class);
                // Every load builds a fresh CoralAD, replacing any earlier one, so later callbacks
                // all refer to the latest ad.
                coralAd = new CoralAD(adObj);
                handleAdLoaded(coralAd);
                // Autoplay needs three conditions: the ad is not already installed, autoPlay is
                // true and context is non-null.
                if (!isAlreadyInstalled(coralAd) && autoPlay && context != null) {
                    coralAd.playVideo((Activity) context);
                    LogUtil.debug("TZSDK_CoralRewardVideo_playVideo", coralAd.toString(), true);
                }
            }

            @Override
            public void onClick() {
                handleAdClick(coralAd);
            }

            @Override
            public void onAdError(ADError adError) {
                handleAdError(adError);
            }

            @Override
            public void onVideoPlay() {
                handleAdShow(coralAd);
            }

            @Override
            public void onVideoComplete() {
                LogUtil.debug("TZSDK_CoralRewardVideo_onVideoComplete", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The listener's boolean answer decides what submitReward
                                // receives. With no listener nothing is submitted.
                                boolean isReward = listener
                                        .onVideoFinished(coralAd, coralAd != null ? coralAd.getVideoUrl() : null);
                                submitReward(isReward, coralAd);
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onClose() {
                LogUtil.debug("TZSDK_CoralRewardVideo_onClose", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Closing also consults the listener through onVideoClosed and
                                // submits that answer, as the completion path does.
                                boolean isReward = listener
                                        .onVideoClosed(coralAd, coralAd != null ? coralAd.getVideoUrl() : null);
                                submitReward(isReward, coralAd);
                            }
                        }
                    }, false);
                }
            }
        }, context, adId);
        return true;
    }

}
