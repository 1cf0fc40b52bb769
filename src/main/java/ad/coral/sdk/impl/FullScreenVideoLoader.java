/*
 * Loads a full-screen video for an Activity context and plays it as soon as it loads unless
 * autoPlay is turned off. checkRequestParams reads autoPlay from mExtras and must run before
 * prepareRequest, which creates the video and its listener. Play end and page dismissal ask the
 * listener, on the worker, whether to reward, and pass its answer to submitReward. A skip only
 * notifies the listener. Clicks, play start and errors go to shared base-class handlers with
 * coralAd.
 */
package ad.coral.sdk.impl;

import android.app.Activity;
import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFullScreenVideo;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import java.util.Objects;

public final class FullScreenVideoLoader extends CoralTypeBase<FullScreenVideoLoader, CoralVideoListener> {

    /**
     * Defaults to true when the extras carry no auto-play key.
     */
    public boolean autoPlay = true;

    public FullScreenVideoLoader(Context context, BaseWorker worker) {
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
                        // The cast needs a Boolean. A String such as "true" throws
                        // ClassCastException and is reported with the same error code as a null
                        // value.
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
        extra = new ADFullScreenVideo();
        ((ADFullScreenVideo) extra).load(new ADFullScreenVideo.FSListener() {
            @Override
            public void loaded() {
                // An existing coralAd is reused. Otherwise a bare CoralAD is created, because this
                // callback supplies no ad model.
                if (coralAd == null) coralAd = new CoralAD();
                handleAdLoaded(coralAd);
                // Autoplay needs all three conditions: the ad is not already installed, autoPlay
                // is true and context is non-null. If any one fails, the ad is only reported as
                // loaded.
                if (!isAlreadyInstalled(coralAd) && autoPlay && context != null) {
                    coralAd.playVideo((Activity) context);
                    LogUtil.debug("TZSDK_CoralFullScreenVideo_playVideo", coralAd.toString(), true);
                }
            }

            @Override
            public void onAdError(ADError adError) {
                handleAdError(adError);
            }

            @Override
            public void onAdClicked() {
                handleAdClick(coralAd);
            }

            @Override
            public void onVideoPlayStart() {
                handleAdShow(coralAd);
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.debug("TZSDK_CoralFullScreenVideo_onVideoPlayEnd", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // The listener decides the reward: its boolean return goes to
                                // submitReward. With no listener nothing is submitted.
                                boolean isReward = listener
                                        .onVideoFinished(coralAd, coralAd != null ? coralAd.getVideoUrl() : null);
                                submitReward(isReward, coralAd);
                            }
                        }
                    }, false);
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.debug("TZSDK_CoralFullScreenVideo_onSkippedVideo", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            // When coralAd is null the video URL is passed as null, rather than
                            // causing a NullPointerException.
                            if (listener != null) listener.onVideoSkipped(coralAd, coralAd != null ? coralAd.getVideoUrl() : null);
                        }
                    }, false);
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtil.debug("TZSDK_CoralFullScreenVideo_onPageDismiss", String.valueOf(coralAd), true);
                if (worker != null) {
                    worker.onAsyncResult(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                // Dismissal also asks the listener through onVideoClosed and
                                // submits that answer, just as the play-end path does with
                                // onVideoFinished.
                                boolean isReward = listener
                                        .onVideoClosed(coralAd, coralAd != null ? coralAd.getVideoUrl() : null);
                                submitReward(isReward, coralAd);
                            }
                        }
                    }, false);
                }
            }
        }, adId);
        return true;
    }

}
