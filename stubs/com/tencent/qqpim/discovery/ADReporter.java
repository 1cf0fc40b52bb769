/*
 * Stand-in for the ad service client's reporter (com.tencent.qqpim.discovery.ADReporter): only its
 * record of an outside ad's tracking urls, as quaveFen.AdReportSender.reportTrackUrls reads it.
 */
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class ADReporter {

    public static class OuterReportMetaData {
        public ArrayList<String> startDownLoadtrackurls;
        public ArrayList<String> finishDownLoadtrackurls;
        public ArrayList<String> installtrackurls;
        public ArrayList<String> clicktrackurls;
        public byte[] context;
        public int positionId;
    }
}
