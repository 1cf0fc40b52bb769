/*
 * Stand-in for a nested struct of the ad server protocol, display material held by AdBody: texts and image urls a..j, image list k.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdMaterial extends JceStruct {
    public String a, b, c, d, e, f, g, h, i, j;
    public ArrayList<String> k;
}
