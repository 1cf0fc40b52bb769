package com.tz.sdk.core.loader;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADModel;

import java.util.List;

/**
 * {广告加载器监听器}
 *
 * @param <A> 广告数据模型
 */
public interface IADLoaderListener<A extends ADModel> {

    /**
     * 广告加载成功
     */
    void onAdLoaded(List<A> adList);

    /**
     * 广告曝光，返回是否提交任务
     */
    boolean onAdShow(A ad);

    /**
     * 广告点击，返回是否提交任务
     */
    boolean onAdClicked(A ad);

    /**
     * 广告加载失败
     */
    void onAdFailed(ADError error);

    /**
     * 开始下载
     */
    boolean onAppDownloading(A ad, String downloadUrl);

    /**
     * 下载成功
     */
    boolean onAppDownloaded(A ad, String downloadUrl, String localDownloadFilePath);

    /**
     * 安装成功
     */
    boolean onAppInstalled(A ad, String packageName, String appName);

    /**
     * 激活打开
     */
    boolean onAppActivated(A ad, String packageName, String appName);
}
