package com.tz.sdk.coral.ad.type;

import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;

/**
 * Both the listener and the fragment are read when this runs, not when it was posted.
 */
public class LoadedNotifier implements Runnable {
    public final AllianceListener outer;

    public LoadedNotifier(AllianceListener allianceListener) {
        this.outer = allianceListener;
    }

    @Override
    public void run() {
        final CoralADListener listener = outer.feed.listener;
        if (listener != null) {
            ((CoralVideoFeedListener) listener).onAdLoaded(outer.alliance.getFragment());
        }
    }
}
