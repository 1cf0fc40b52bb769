/*
 * Stand-in for the ad server protocol's ad header: the buffer md5 c and the header body e (com.tencent.qqpim.discovery.internal.protocol.h0).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class h0 extends JceStruct {
    public int c;
    public AdHeaderBody e;
}
