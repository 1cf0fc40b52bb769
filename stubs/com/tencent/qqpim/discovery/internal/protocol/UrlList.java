/*
 * Stand-in for a nested struct of the ad server protocol, url list a held by AdTrackUrls.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class UrlList extends JceStruct {
    public ArrayList<String> a;
}
