/*
 * Base listener that gives a default answer to each ad-loader callback, so subclasses override
 * only the events they need. Several hooks return a boolean that DownloadProcess uses to decide
 * whether to submit the bound reward task. The defaults are false for downloading, downloaded and
 * installed, and true for activated. bindTask stores the task that bindToH5Listener later copies,
 * with this listener and the ad, into the H5 listener set through setCoralH5Listener. The task
 * should therefore be bound before that call.
 */
package com.tz.sdk.coral.callback;

import android.support.annotation.Nullable;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.loader.IADLoaderListener;

import coral.h5.download.CoralH5Listener;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class CoralADListener implements IADLoaderListener<CoralAD> {

    /**
     * Reward task handed on by bindToH5Listener; it stays null until bindTask or a direct
     * assignment sets it.
     */
    public RewardTask task;
    public CoralH5Listener coralH5Listener;

    @Override
    public void onAdLoaded(@Nullable List<CoralAD> coralADList) {
    }

    @Override
    public boolean onAdShow(@Nullable CoralAD coralAD) {
        return false;
    }

    @Override
    public boolean onAdClicked(@Nullable CoralAD coralAD) {
        return false;
    }

    @Override
    public void onAdFailed(ADError error) {

    }

    /**
     * 广告交互时，点击打开网页时触发，返回是否允许打开网页。
     *
     * @return true表示允许打开网页。默认返回true。
     */
    public boolean openH5(CoralAD coralAD, String url) {
        return true;
    }

    /**
     * 将当前监听器、广告和任务绑定到H5监听器
     */
    public void bindToH5Listener(CoralAD coralAD) {
        if (coralH5Listener != null) {
            // A weak reference lets the H5 listener reach this listener without keeping it alive;
            // each call overwrites all three fields, so only the latest ad and task stay attached.
            coralH5Listener.adListenerRef = new WeakReference<>(this);
            coralH5Listener.coralAd = coralAD;
            coralH5Listener.rewardTask = task;
        }
    }

    /**
     * 提交即将提交的RewardTask
     */
    public void beforeSubmitTask(RewardTask task, @Nullable CoralAD coralAD) {

    }

    /**
     * 任务提交成功
     */
    public void onTaskSubmitSuccess(List<TaskResult> taskResults) {

    }

    /**
     * 任务提交失败
     */
    public void onTaskSubmitFailed(RewardTask task, ADError error) {

    }

    /**
     * 任务不可用。
     */
    public boolean onTaskNotAvailable(int event, ADError error) {
        return true;
    }

    /**
     * 任务可用。
     *
     * @return 是否允许展示，true允许。默认返回true。
     */
    public boolean onTaskAvailable(RewardTask task) {
        return true;
    }

    public void bindTask(RewardTask task) {
        this.task = task;
    }

    @Override
    public boolean onAppDownloading(@Nullable CoralAD coralAD, @Nullable String downloadUrl) {
        return false;
    }

    @Override
    public boolean onAppDownloaded(@Nullable CoralAD coralAD, @Nullable String downloadUrl, @Nullable String localDownloadFilePath) {
        return false;
    }

    /**
     * 下载时调用。默认返回true。
     */
    public boolean download(DownloadProcess process) {
        return true;
    }

    @Override
    public boolean onAppInstalled(@Nullable CoralAD coralAD, @Nullable String packageName, @Nullable String appName) {
        return false;
    }

    @Override
    public boolean onAppActivated(@Nullable CoralAD coralAD, @Nullable String packageName, @Nullable String appName) {
        // Unlike the other app hooks, activation defaults to true, so
        // DownloadProcess.reportAppActivated submits the task unless a subclass returns false.
        return true;
    }

    /**
     * 设置H5下载时的监听器{@link CoralH5Listener}
     */
    public void setCoralH5Listener(CoralH5Listener coralH5Listener) {
        this.coralH5Listener = coralH5Listener;
    }
}
