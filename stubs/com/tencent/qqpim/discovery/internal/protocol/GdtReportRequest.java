/*
 * Stand-in for the ad server protocol's third-party SDK ad report request (command 4005) (com.tencent.qqpim.discovery.internal.protocol.GdtReportRequest).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class GdtReportRequest extends JceStruct {
    public ArrayList<GDTSDKReportItem> reportItems;
}
