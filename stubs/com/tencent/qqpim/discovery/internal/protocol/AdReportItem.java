/*
 * Stand-in for the ad server protocol's report of one ad event (com.tencent.qqpim.discovery.internal.protocol.AdReportItem).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdReportItem extends JceStruct {
    public byte[] context;
    public int positionId;
    public int phase;
    public TrackUrlInfo trackUrlInfo;
    public long reportTime;
}
