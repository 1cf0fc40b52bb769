/*
 * Stand-in for the ad server protocol's ad response: body a, supplemental materials b, report context c and ids d, e, f (com.tencent.qqpim.discovery.internal.protocol.i0).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class i0 extends JceStruct {
    public AdBody a;
    public ArrayList<a0> b;
    public byte[] c;
    public int d;
    public int e;
    public int f;
}
