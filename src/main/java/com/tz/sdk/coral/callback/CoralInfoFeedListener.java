package com.tz.sdk.coral.callback;

import android.view.View;

import java.util.List;

/**
 * 信息流广告监听器。
 */
public abstract class CoralInfoFeedListener extends CoralADListener {

    /**
     * 广告View加载完成时回调
     */
    public abstract void onAdViewLoaded(List<View> adViews);

    /**
     * 不喜欢按钮被点击
     */
    public void onDislikeClicked(){}
}
