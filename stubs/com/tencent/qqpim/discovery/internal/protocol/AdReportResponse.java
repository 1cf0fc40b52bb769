/*
 * Stand-in for the ad server protocol's ad report response (com.tencent.qqpim.discovery.internal.protocol.AdReportResponse).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdReportResponse extends JceStruct {
}
