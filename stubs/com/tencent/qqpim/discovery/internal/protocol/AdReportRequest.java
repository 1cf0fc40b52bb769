/*
 * Stand-in for the ad server protocol's ad report request (command 4003) (com.tencent.qqpim.discovery.internal.protocol.AdReportRequest).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdReportRequest extends JceStruct {
    public ArrayList<AdReportItem> reportItems;
}
