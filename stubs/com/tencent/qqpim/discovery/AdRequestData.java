/*
 * Stand-in for the ad service client's request record (com.tencent.qqpim.discovery.AdRequestData):
 * one ad position asked for, as shanhuAD.f builds it and quaveFen.AdReportSender.requestAds sends it.
 */
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class AdRequestData {
    public int positionId;
    public int advNum;
    public ArrayList<Integer> positionFormatTypes;
    public int pos_width;
    public int pos_height;
    public String ua;
}
