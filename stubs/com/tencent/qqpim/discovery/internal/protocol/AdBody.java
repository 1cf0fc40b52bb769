/*
 * Stand-in for a nested struct of the ad server protocol, ad body held by i0: expiry a (seconds), material b, action c, d, ad id e, app f.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdBody extends JceStruct {
    public int a;
    public AdMaterial b;
    public AdAction c;
    public int d;
    public long e;
    public AdApp f;
}
