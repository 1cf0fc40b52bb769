/*
 * Stand-in for the ad service client's jump target of an ad (com.tencent.qqpim.discovery.AdJumpInfo).
 */
package com.tencent.qqpim.discovery;

public class AdJumpInfo {
    public String h5Url;
    public String downloadUrl;
}
