/*
 * Stand-in for the reward-coin service client's record of an ad's app (com.tmsdk.module.coin.
 * AppRetainModel), kept as JSON in the app-retain store.
 */
package com.tmsdk.module.coin;

public class AppRetainModel {

    public long time;
    public String packageName;
    /** Times the app was opened from the ad; -1 while unknown. */
    public int clickNum;
    public String uniqueKey;
    public String apkPath;
    /** 1 downloaded, 2 installed. */
    public int state;
    public String appName;
    public String cta;
    public String iconUrl;

    public AppRetainModel(long time, String packageName, int clickNum, String uniqueKey, String apkPath,
                          int state, String appName, String cta, String iconUrl) {
        this.time = time;
        this.packageName = packageName;
        this.clickNum = clickNum;
        this.uniqueKey = uniqueKey;
        this.apkPath = apkPath;
        this.state = state;
        this.appName = appName;
        this.cta = cta;
        this.iconUrl = iconUrl;
    }
}
