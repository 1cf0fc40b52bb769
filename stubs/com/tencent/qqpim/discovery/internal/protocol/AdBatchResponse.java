/*
 * Stand-in for the ad server protocol's ad response (com.tencent.qqpim.discovery.internal.protocol.AdBatchResponse).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdBatchResponse extends JceStruct {
}
