package com.tz.sdk.coral.ad.type;

import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;

/**
 * Posted through the worker. The listener is read when this runs, so one cleared after posting
 * gets nothing.
 */
public class VideoStartNotifier implements Runnable {
    public final AllianceListener outer;
    public final CoralVideoFeed.Item item;

    public VideoStartNotifier(AllianceListener allianceListener, CoralVideoFeed.Item item) {
        this.outer = allianceListener;
        this.item = item;
    }

    @Override
    public void run() {
        // The cast assumes the feed's listener is a CoralVideoFeedListener.
        final CoralADListener listener = outer.feed.listener;
        if (listener != null) {
            ((CoralVideoFeedListener) listener).onVideoStart(item);
        }
    }
}
