/*
 * Default reporter that does nothing: isActivated is always false and onAdEvent discards each
 * event.
 */
package com.tz.sdk.core.report;

import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;

/**
 * 数据上报基类，自身不上报任何数据
 */
public class ReporterBase {

    /**
     * 是否已激活
     */
    public boolean isActivated() {
        return false;
    }

    /**
     * 上报广告事件
     */
    public void onAdEvent(ADEvent event, ADModel adModel) {
    }
}
