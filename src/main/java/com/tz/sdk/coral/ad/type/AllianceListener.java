/*
 * Adapts the content-alliance SDK callbacks to a CoralVideoFeed. Each content callback wraps the
 * raw ContentItem in a feed Item and logs it. It then packs the Item with this listener into a
 * Runnable notifier and passes that to the feed's worker through onAsyncResult. The notifier later
 * looks up the feed's listener and forwards the event to it. Errors go straight to the feed's
 * handleAdError, and the first page entry also reports the ad as shown. Any event that arrives
 * while the feed has no worker is dropped.
 */
package com.tz.sdk.coral.ad.type;

import com.kwad.sdk.export.model.ContentItem;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADContentAlliance;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.utils.LogUtil;

public class AllianceListener implements ADContentAlliance.ADContentAllianceListener {
    /**
     * Feed whose worker, listener and adShown flag every callback reads.
     */
    public final CoralVideoFeed feed;
    /**
     * Alliance this listener was registered on; LoadedNotifier reads the fragment from here.
     */
    public final ADContentAlliance alliance;

    public AllianceListener(CoralVideoFeed feed, ADContentAlliance alliance) {
        this.feed = feed;
        this.alliance = alliance;
    }

    @Override
    public void onAdError(ADError adError) {
        // Errors bypass the worker and go straight to the feed's own error handling.
        feed.handleAdError(adError);
    }

    @Override
    public void onLoaded() {
        LogUtil.debug("TZSDK_CoralVideoFeed_onLoaded", String.valueOf(alliance.getFragment()), true);
        // The fragment is not captured here; the notifier asks the alliance for it when it runs.
        final LoadedNotifier notifier = new LoadedNotifier(this);
        // Read into a local once so that the null check and the call use the same reference; with
        // no worker, the loaded event is dropped.
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            // The notifier is handed off rather than run here, so the app listener is only reached
            // through the worker.
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onPageEnter(ContentItem contentItem) {
        // Only the first page entry per feed reports an ad show. The flag is set before
        // handleAdShow, so later entries skip this block, and this code never clears it.
        if (!feed.adShown) {
            feed.adShown = true;
            LogUtil.debug("TZSDK_CoralVideoFeed_onPageEnter", "onAdShow", true);
            feed.handleAdShow(null);
        }

        // Item is an inner class of the feed, hence the qualified new. It copies id, position and
        // the mapped type out of the SDK item.
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        final PageEnterNotifier notifier = new PageEnterNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onPageLeave(ContentItem contentItem) {
        // Same pattern as onPageEnter but without the show check; with a null worker, the event is
        // dropped after logging.
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onPageLeave", item.toString(), true);
        final PageLeaveNotifier notifier = new PageLeaveNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onPagePause(ContentItem contentItem) {
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onPagePause", item.toString(), true);
        final PagePauseNotifier notifier = new PagePauseNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onPageResume(ContentItem contentItem) {
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onPageResume", item.toString(), true);
        final PageResumeNotifier notifier = new PageResumeNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onVideoPlayCompleted(ContentItem contentItem) {
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onVideoPlayCompleted", item.toString(), true);
        final VideoCompletedNotifier notifier = new VideoCompletedNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onVideoPlayPaused(ContentItem contentItem) {
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onVideoPlayPaused", item.toString(), true);
        final VideoPausedNotifier notifier = new VideoPausedNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    @Override
    public void onVideoPlayResume(ContentItem contentItem) {
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onVideoPlayResume", item.toString(), true);
        final VideoResumeNotifier notifier = new VideoResumeNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }

    /**
     * Like the page callbacks, each video callback logs the item and forwards it the same way;
     * only the notifier class differs.
     */
    @Override
    public void onVideoPlayStart(ContentItem contentItem) {
        final CoralVideoFeed.Item item = feed.new Item(contentItem);
        LogUtil.debug("TZSDK_CoralVideoFeed_onVideoPlayStart", item.toString(), true);
        final VideoStartNotifier notifier = new VideoStartNotifier(this, item);
        final BaseWorker worker = feed.worker;
        if (worker != null) {
            worker.onAsyncResult(notifier, false);
        }
    }
}
