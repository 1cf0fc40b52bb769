/*
 * Stand-in for the ad service client's entry point (com.tencent.ep.shanhuad.adpublic.ShanHuAD): init
 * keeps the context and the H5 listener and sets up DiscoverySdk; the app download steps of an ad are
 * reported to the ad server through quaveFen.AdReportSender (phase 5 download started, 6 downloaded,
 * 7 installed, 8 activated).
 */
package com.tencent.ep.shanhuad.adpublic;

import android.content.Context;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tencent.qqpim.discovery.IProRequestCallback;
import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;

import java.util.ArrayList;

import quaveFen.AdReportSender;

public class ShanHuAD {
    private static Context context;
    private static H5BrowserListener h5BrowserListener;

    public static void init(Context context, H5BrowserListener listener, int productId) {
        ShanHuAD.context = context.getApplicationContext();
        ShanHuAD.h5BrowserListener = listener;
        DiscoverySdk.getInstance().init(context, productId);
    }

    public static Context getContext() {
        return context;
    }

    public static H5BrowserListener getH5BrowserListener() {
        return h5BrowserListener;
    }

    public static void reportStartDownload(AdDisplayModel model) {
        report(model, 5);
    }

    public static void reportDownloadFinish(AdDisplayModel model) {
        report(model, 6);
    }

    public static void reportInstalled(AdDisplayModel model) {
        report(model, 7);
    }

    public static void reportActive(AdDisplayModel model) {
        report(model, 8);
    }

    private static void report(AdDisplayModel model, int phase) {
        ArrayList<AdReportItem> items = new ArrayList<>();
        AdReportItem item = new AdReportItem();
        item.positionId = model.positionId;
        item.phase = phase;
        item.reportTime = System.currentTimeMillis() / 1000L;
        items.add(item);
        AdReportSender.reportAdData(items, new IProRequestCallback() {
            @Override
            public void onCallback(int code, JceStruct result) {
            }
        });
    }
}
