/*
 * Stand-in for the ad service client's ad model (com.tencent.qqpim.discovery.AdDisplayModel): one
 * served ad, filled by shanhuAD.b from the request it answers.
 */
package com.tencent.qqpim.discovery;

import java.util.ArrayList;

public class AdDisplayModel {
    public int positionId;
    public String uniqueKey;
    public String text1;
    public String text2;
    public String text3;
    public String imageUrl1;
    public String imageUrl2;
    public ArrayList<String> imgList;
    public AdJumpInfo mAdJumpInfo;
    public String jumpUrl;
    public String appDownloadUrl;
    public String packageName;
    public String videoUrl;
    // third-party entries: sdkType names the SDK that serves the ad; with sdkADRequest the ad is to
    // be loaded from it
    public boolean sdkADRequest;
    public int sdkType;
    public String sdkPosId;
    public String sdkParamappid;

    public String toSDKString() {
        return "AdDisplayModel{positionId=" + positionId + ", uniqueKey=" + uniqueKey + ", packageName=" + packageName
                + ", appDownloadUrl=" + appDownloadUrl + ", sdkType=" + sdkType + ", sdkPosId=" + sdkPosId + '}';
    }

    @Override
    public String toString() {
        return toSDKString();
    }
}
