/*
 * Stand-in for a nested struct of the ad server protocol, app info held by AdBody: name a, version b, size c, flag d, icon e, flag f, g.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdApp extends JceStruct {
    public String a;
    public String b;
    public long c;
    public int d;
    public String e;
    public int f;
    public int g;
}
