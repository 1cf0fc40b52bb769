package com.tz.sdk.core.ad;

/**
 * {广告类型}
 */
public enum ADType {
    /**
     * The tests serve NATIVE from position 1006, CARD from 1003 and INTERSTITIAL from 1005.
     */
    APP_DOWNLOAD,// 应用下载
    BANNER,// 横幅
    CARD,// 卡片
    FULL_SCREEN_VIDEO,// 全屏视频
    INTERSTITIAL,// 插屏
    NATIVE,// 原生
    SPLASH_VIDEO,// 开屏视频
    INFO_FEED,// 信息流
    SPLASH_IMAGE,// 开屏图片
    REWARD_VIDEO,// 激励视频
    VIDEO_FEED// 视频流
}
