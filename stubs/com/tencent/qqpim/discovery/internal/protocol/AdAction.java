/*
 * Stand-in for a nested struct of the ad server protocol, action held by AdBody: material type a, jump and download urls, tracking url lists j, deep link k.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdAction extends JceStruct {
    public int a;
    public String b;
    public String c;
    public String d;
    public int e;
    public String g;
    public int i;
    public AdTrackUrls j;
    public AdDeepLink k;
}
