/*
 * Stand-in for the ad service client's pending report record (com.tencent.qqpim.discovery.internal.model.AdReportRecord):
 * its type and the report item to send, and the click url builder that fills a tracking url's
 * click macros (__WIDTH__, __HEIGHT__, __DOWN_X__, __DOWN_Y__, __UP_X__, __UP_Y__) from the click data.
 */
package com.tencent.qqpim.discovery.internal.model;

import com.tencent.qqpim.discovery.internal.protocol.AdReportItem;

public class AdReportRecord {
    public int type;
    public AdReportItem reportItem;

    public static String buildClickUrl(String url, ClickDataModel clickData) {
        if (url == null || clickData == null) {
            return url;
        }
        return url.replace("__WIDTH__", String.valueOf(clickData.view_w))
                .replace("__HEIGHT__", String.valueOf(clickData.view_h))
                .replace("__DOWN_X__", String.valueOf(Math.round(clickData.down_x)))
                .replace("__DOWN_Y__", String.valueOf(Math.round(clickData.down_y)))
                .replace("__UP_X__", String.valueOf(Math.round(clickData.up_x)))
                .replace("__UP_Y__", String.valueOf(Math.round(clickData.up_y)));
    }
}
