/*
 * Stand-in for the ad service client's entry point (com.tencent.qqpim.discovery.DiscoverySdk): the
 * context and app id given at ShanHuAD.init, and the third-party SDK reports, handed to the ad-server
 * client (quaveFen.AdReportSender).
 */
package com.tencent.qqpim.discovery;

import android.content.Context;

import com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem;

import quaveFen.AdReportSender;

public class DiscoverySdk {
    private static final DiscoverySdk INSTANCE = new DiscoverySdk();
    private Context context;
    private int appId;

    public static DiscoverySdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context getApplicationContext() {
        return context;
    }

    public int getAPPID() {
        return appId;
    }

    public void reportGDTSDK(GDTSDKReportItem item) {
        AdReportSender.reportGdtItem(item);
    }
}
