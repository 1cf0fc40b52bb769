package com.tz.sdk.coral.ad.type;

import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;

/**
 * Posted through the worker. The listener is looked up at run time, and a null one skips the
 * callback.
 */
public class PageLeaveNotifier implements Runnable {
    public final AllianceListener outer;
    public final CoralVideoFeed.Item item;

    public PageLeaveNotifier(AllianceListener allianceListener, CoralVideoFeed.Item item) {
        this.outer = allianceListener;
        this.item = item;
    }

    @Override
    public void run() {
        // The cast assumes the feed's listener is a CoralVideoFeedListener.
        final CoralADListener listener = outer.feed.listener;
        if (listener != null) {
            ((CoralVideoFeedListener) listener).onPageLeave(item);
        }
    }
}
