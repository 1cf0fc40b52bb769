/*
 * Delivers one app-download or install status event for a Coral ad on the worker's result path. It
 * calls the matching listener callback, reports the event, and offers the callback's result to the
 * owner's reward submission. All state lives in the owner: its flags let install, download-start
 * and download-finish fire at most once per owner, and its coralAd (the last clicked ad) supplies
 * the download URL. An install event queues an activation event through the owner, so activation
 * runs as a separate, later task.
 */
package ad.coral.sdk.impl;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

public class CoralEventRunnable implements Runnable {

    /**
     * Status code from the ad SDK. Codes other than 1, 4, 8 and 666 run no callback and leave ret
     * false.
     */
    public final int eventCode;
    public final CoralTypeBase owner;

    @Override
    public void run() {
        // Without a listener nothing happens, not even the flag updates, so the same event can
        // still fire later once a listener is attached.
        if (owner.listener != null) {

            boolean ret = false;

            // 1: installed, 4: download started, 8: download finished, 666: app activated
            switch (eventCode) {
                case 1:
                    // The flag is set before the callback, so a repeated install code does
                    // nothing.
                    if (!owner.appInstalled) {
                        owner.appInstalled = true;
                        ret = owner.listener.onAppInstalled(owner.coralAd, owner.coralAd != null ? owner.coralAd.getDownloadUrl() : null, null);
                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "install success: " + owner.coralAd, true);
                        if (owner.coralAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Install_Success, owner.coralAd);
                        }

                        // Activation is posted through the worker rather than called here. If the
                        // owner has no worker, it never fires.
                        owner.dispatchAppEvent(666);
                    }
                    break;
                case 4:
                    if (!owner.downloadStarted) {
                        owner.downloadStarted = true;
                        ret = owner.listener.onAppDownloading(owner.coralAd, owner.coralAd != null ? owner.coralAd.getDownloadUrl() : null);
                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "start downloading: " + owner.coralAd, true);
                        if (owner.coralAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Download_Start, owner.coralAd);
                        }
                    }
                    break;
                case 8:
                    if (!owner.downloadFinished) {
                        owner.downloadFinished = true;
                        ret = owner.listener.onAppDownloaded(owner.coralAd, owner.coralAd != null ? owner.coralAd.getDownloadUrl() : null, null);
                        LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "download success: " + owner.coralAd, true);
                        if (owner.coralAd != null) {
                            ReporterEngine.get().onAdEvent(ADEvent.Download_Success, owner.coralAd);
                        }
                    }
                    break;
                // Unlike the other cases, this one has no once-only flag, so each 666 code calls
                // onAppActivated again.
                case 666:
                    ret = owner.listener.onAppActivated(owner.coralAd, owner.coralAd != null ? owner.coralAd.getDownloadUrl() : null, null);
                    LogUtil.debug("TZSDK_CoralTypeBase_whenGDTEvent", "app activated: " + owner.coralAd, true);
                    if (owner.coralAd != null) {
                        ReporterEngine.get().onAdEvent(ADEvent.Activated, owner.coralAd);
                    }
                    break;
            }

            // submitReward acts only on a true result and only the first time for this owner, so a
            // false result or a skipped event changes nothing.
            owner.submitReward(ret, owner.coralAd);
        }
    }

    public CoralEventRunnable(CoralTypeBase owner, int eventCode) {
        this.owner = owner;
        this.eventCode = eventCode;
    }
}
