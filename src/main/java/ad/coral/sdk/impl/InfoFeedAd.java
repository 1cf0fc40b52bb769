/*
 * Wraps a native feed ad load in the SDK request flow. checkRequestParams reads two optional
 * Boolean extras into videoMuted and autoPlayWithoutWifi. prepareRequest then builds an ADFeed
 * from those flags, stores it in extra and loads it under adId. When views arrive, every creator
 * shares one interaction listener: show and click go to the base handlers, and dislike goes to the
 * client listener. The built views reach the listener as a single list through the worker.
 * prepareRequest uses whatever the flags hold at that moment, so the extras take effect only if
 * checkRequestParams ran first; otherwise both stay false.
 */
package ad.coral.sdk.impl;

import android.content.Context;
import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFeed;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralInfoFeedListener;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InfoFeedAd extends CoralTypeBase<InfoFeedAd,CoralInfoFeedListener> {

    /**
     * Both flags default to false and change only when a present, non-null Boolean extra replaces
     * them.
     */
    public boolean videoMuted = false;
    public boolean autoPlayWithoutWifi = false;

    public InfoFeedAd(Context ctx, BaseWorker worker) {
        super(ctx, worker);
    }

    @Override
    public boolean checkRequestParams() {
        // Extras are read only after the base checks pass, and a missing key leaves its flag
        // unchanged.
        if (super.checkRequestParams()) {
            if (mExtras != null && mExtras.containsKey(CoralAD.Key.INFO_FEED_VIDEO_MUTED)) {
                try {
                    // A null value makes requireNonNull throw NullPointerException, and a
                    // non-Boolean value makes the cast throw ClassCastException. Either one
                    // reports 314 and ends validation, so the auto-play key is then never read.
                    videoMuted = Objects.requireNonNull((Boolean) mExtras.get(CoralAD.Key.INFO_FEED_VIDEO_MUTED));
                } catch (NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                    notifyError(314);
                    return false;
                }
            }
            if (mExtras != null && mExtras.containsKey(CoralAD.Key.INFO_FEED_AUTO_PLAY_WITHOUT_WIFI)) {
                try {
                    // This follows the same rule as the mute extra, but a bad value reports 315.
                    autoPlayWithoutWifi = Objects.requireNonNull((Boolean) mExtras.get(CoralAD.Key.INFO_FEED_AUTO_PLAY_WITHOUT_WIFI));
                } catch (NullPointerException | ClassCastException e) {
                    e.printStackTrace();
                    notifyError(315);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean prepareRequest() {
        if (super.prepareRequest()) {
            ADFeed ad = new ADFeed(videoMuted, autoPlayWithoutWifi);
            extra = ad;
            ad.load(new ADFeed.FeedListener() {
                @Override
                public void onLoaded(List<ADFeed.FeedViewCreator> views) {
                    // A null list ends the callback silently, and the listener receives neither
                    // views nor an error.
                    if (null != views) {
                        LogUtil.debug("TZSDK_CoralFeed_onLoaded", views.toString(), true);
                        final List<View> list = new ArrayList<>();
                        // One listener instance serves every view in the batch, and its callbacks
                        // carry no view, so show and click pass null to the base handlers.
                        ADFeed.InteractionListener action = new ADFeed.InteractionListener() {
                            @Override
                            public void onAdShow() {
                                InfoFeedAd.this.handleAdShow(null);
                            }

                            @Override
                            public void onAdClicked() {
                                InfoFeedAd.this.handleAdClick(null);
                            }

                            @Override
                            public void onDislikeClicked() {
                                // If the worker is null, the dislike event is dropped.
                                BaseWorker worker = InfoFeedAd.this.worker;
                                if (worker != null) {
                                    worker.onAsyncResult(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onDislikeClicked();
                                            }
                                        }
                                    }, false);
                                }
                            }

                        };
                        // Views are built in the order the creators arrive, so list index i
                        // matches views index i. An empty input still delivers an empty list.
                        for (ADFeed.FeedViewCreator v : views) {
                            v.setInteractionListener(action);
                            list.add(v.getFeedView(context));
                        }
                        BaseWorker worker = InfoFeedAd.this.worker;
                        if (worker != null) {
                            worker.onAsyncResult(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onAdViewLoaded(list);
                                    }
                                }
                            }, false);
                        }
                    }
                }

                @Override
                public void onAdError(ADError e) {
                    // Load errors go to the base handler unchanged.
                    InfoFeedAd.this.handleAdError(e);
                }
            }, adId);
            return true;
        }
        return false;
    }
}
