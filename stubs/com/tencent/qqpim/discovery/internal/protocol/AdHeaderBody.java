/*
 * Stand-in for a nested struct of the ad server protocol, ad header body held by h0: position b, unique key c, title d, type e, expiry f (seconds), g.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdHeaderBody extends JceStruct {
    public int b;
    public String c;
    public String d;
    public int e;
    public long f;
    public String g;
}
