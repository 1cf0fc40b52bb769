/*
 * Stand-in for a nested struct of the ad server protocol, deep link held by AdAction: url a, type b.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdDeepLink extends JceStruct {
    public String a;
    public int b;
}
