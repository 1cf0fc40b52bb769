/*
 * Stand-in for the ad server protocol's request for one ad position (com.tencent.qqpim.discovery.internal.protocol.AdPositionRequest).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Map;

public class AdPositionRequest extends JceStruct {
    public int advNum;
    public int positionId;
    public ArrayList<Integer> positionFormatTypes;
    public Map<Integer, String> extras;
}
