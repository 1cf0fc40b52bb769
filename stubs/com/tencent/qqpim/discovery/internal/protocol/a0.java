/*
 * Stand-in for the ad server protocol's supplemental material held by i0: type a, content b (com.tencent.qqpim.discovery.internal.protocol.a0).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class a0 extends JceStruct {
    public int a;
    public String b;
}
