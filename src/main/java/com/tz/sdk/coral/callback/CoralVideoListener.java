/*
 * Listener for rewarded video ads that adds finish, close and skip hooks; finishing defaults to
 * false and closing to true, and each hook receives the downloaded video path, which may be null.
 */
package com.tz.sdk.coral.callback;

import android.support.annotation.Nullable;

import com.tz.sdk.coral.ad.CoralAD;

/**
 * 激励视频
 */
public class CoralVideoListener extends CoralADListener{
    /**
     * 视频结束，默认返回false。
     * @param coralAD 广告对象
     */
    public boolean onVideoFinished(@Nullable CoralAD coralAD, @Nullable String videoDownloadPath) {
        return false;
    }

    /**
     * 视频关闭，默认返回true。
     * @param coralAD 广告对象
     */
    public boolean onVideoClosed(@Nullable CoralAD coralAD, @Nullable String videoDownloadPath) {
        return true;
    }

    /**
     * 视频跳过
     */
    public void onVideoSkipped(@Nullable CoralAD coralAD, @Nullable String videoDownloadPath){
    }
}
