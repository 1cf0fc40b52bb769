/*
 * Stand-in for the ad server protocol's report of one third-party SDK ad event (com.tencent.qqpim.discovery.internal.protocol.GDTSDKReportItem).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class GDTSDKReportItem extends JceStruct {
    public long adPullTimestamp;
    public String gdtPositionId;
    public String appId;
    public String positionId;
    public int reportState;
    public boolean isSuccess;
    public String errMsg;
    public int ecpm;
    public int sdkType;

    @Override
    public String toString() {
        return "GDTSDKReportItem{adPullTimestamp=" + adPullTimestamp + ", gdtPositionId=" + gdtPositionId
                + ", appId=" + appId + ", positionId=" + positionId + ", reportState=" + reportState
                + ", isSuccess=" + isSuccess + ", errMsg=" + errMsg + ", ecpm=" + ecpm + ", sdkType=" + sdkType + "}";
    }
}
