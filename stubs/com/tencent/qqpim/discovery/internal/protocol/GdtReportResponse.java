/*
 * Stand-in for the ad server protocol's third-party SDK ad report response (com.tencent.qqpim.discovery.internal.protocol.GdtReportResponse).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class GdtReportResponse extends JceStruct {
    public int result;
}
