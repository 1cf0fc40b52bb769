package com.tz.sdk.coral.callback;

/**
 * 开屏图片广告监听器。
 */
public class CoralSplashImageListener extends CoralADListener {

    /**
     * 倒计时，剩余毫秒数
     */
    public void onAdTimeTick(long tick) {
    }

    /**
     * 开屏广告结束（倒计时结束或跳过）
     */
    public void onAdTimesUp() {
    }
}
