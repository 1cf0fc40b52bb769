/*
 * Runnable from AllianceListener.onVideoPlayStart that, when run, forwards its Item to the feed's
 * listener as onVideoStart. The listener is looked up at run time, and a null listener drops the
 * event.
 */
package com.tz.sdk.coral.ad.type;

import com.tz.sdk.coral.callback.CoralVideoFeedListener;

public class VideoStartNotifier implements Runnable {
    public final AllianceListener allianceListener;
    public final CoralVideoFeed.Item item;

    public VideoStartNotifier(AllianceListener allianceListener, CoralVideoFeed.Item item) {
        this.allianceListener = allianceListener;
        this.item = item;
    }

    @Override
    public void run() {
        final CoralVideoFeedListener listener = allianceListener.feed.listener;
        if (listener != null) {
            listener.onVideoStart(item);
        }
    }
}
