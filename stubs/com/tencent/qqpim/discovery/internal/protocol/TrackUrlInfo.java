/*
 * Stand-in for the ad server protocol's tracking url list (com.tencent.qqpim.discovery.internal.protocol.TrackUrlInfo).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class TrackUrlInfo extends JceStruct {
    public ArrayList<String> trackUrls;
}
