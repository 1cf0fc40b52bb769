/*
 * Stand-in for the ad server protocol's ad request (command 4004) (com.tencent.qqpim.discovery.internal.protocol.AdBatchRequest).
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public class AdBatchRequest extends JceStruct {
    public ArrayList<AdPositionRequest> positions;
    public boolean requestFlag;
    public boolean secondaryRequestFlag;
}
