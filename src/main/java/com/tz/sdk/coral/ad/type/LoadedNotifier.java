/*
 * Runnable from AllianceListener.onLoaded that, when run, passes the alliance's current fragment
 * to the feed's listener. The listener is read at run time, and with no listener the notifier does
 * nothing.
 */
package com.tz.sdk.coral.ad.type;

import com.tz.sdk.coral.callback.CoralVideoFeedListener;

public class LoadedNotifier implements Runnable {
    public final AllianceListener allianceListener;

    public LoadedNotifier(AllianceListener allianceListener) {
        this.allianceListener = allianceListener;
    }

    @Override
    public void run() {
        final CoralVideoFeedListener listener = allianceListener.feed.listener;
        if (listener != null) {
            listener.onAdLoaded(allianceListener.alliance.getFragment());
        }
    }
}
