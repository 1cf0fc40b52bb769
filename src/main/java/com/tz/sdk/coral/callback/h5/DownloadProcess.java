/*
 * Holds the state of one in-SDK download of an H5 ad and turns each download milestone into
 * reports and at most one reward-task submission. Each report method sends its event to
 * DownloadReportProxy and ReporterEngine, then asks the attached CoralADListener whether to
 * submit, or submits directly when override is true. submitTask latches the submitted flag, so the
 * first milestone that approves submission is the only one that calls RewardTask.submit. The
 * package name and download URL come from the first non-null source among the ad, the display
 * model and the meta info.
 */
package com.tz.sdk.coral.callback.h5;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;

import coral.h5.download.DownloadReportProxy;

/**
 * H5广告，在SDK内部下载流程信息体。
 */
public final class DownloadProcess {

    public Context context;
    public CoralAD coralAd;
    public AdMetaInfo metaInfo;
    public AdDisplayModel displayModel;
    public RewardTask rewardTask;
    public CoralADListener adListener;
    public String localFilePath;
    /**
     * Identifier assigned through setId; it stays 0 until set.
     */
    public long id;
    public BroadcastReceiver receiver;
    /**
     * Set to true on the first approved submission; no method here clears it, so later milestones
     * cannot submit again.
     */
    public boolean submitted;

    public DownloadProcess(Context context, CoralAD coralAd, AdMetaInfo metaInfo, AdDisplayModel displayModel,
                           RewardTask task, CoralADListener adListener) {
        this.context = context;
        this.coralAd = coralAd;
        this.metaInfo = metaInfo;
        this.displayModel = displayModel;
        this.rewardTask = task;
        this.adListener = adListener;
    }

    public CoralAD getCoralAd() {
        return coralAd;
    }

    public CoralADListener getAdListener() {
        return adListener;
    }

    public void setAdListener(CoralADListener adListener) {
        this.adListener = adListener;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        // Precedence is coralAd, then displayModel, then metaInfo; a non-null coralAd wins even if
        // it yields null, and null is returned when all three sources are null.
        String packageName = null;
        if (coralAd != null) {
            packageName = coralAd.getPackageName();
        } else if (displayModel != null) {
            packageName = displayModel.packageName;
        } else if (metaInfo != null) {
            packageName = metaInfo.getPackageName();
        }
        return packageName;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getDownloadUrl() {
        String downloadUrl = null;
        if (coralAd != null) {
            downloadUrl = coralAd.getDownloadUrl();
        } else if (displayModel != null) {
            downloadUrl = displayModel.appDownloadUrl;
        } else if (metaInfo != null) {
            downloadUrl = metaInfo.getDownLoadUrl();
        }
        return downloadUrl;
    }

    public RewardTask getRewardTask() {
        return rewardTask;
    }

    /**
     * 下载已触发
     *
     * @param override 为true时直接提交任务，否则由监听器的返回值决定是否提交。
     */
    public void reportDownloadStart(boolean override) {
        DownloadReportProxy.reportStartDownload(displayModel);
        ReporterEngine.get().onAdEvent(ADEvent.Download_Start, coralAd);
        // Without override and with no listener, nothing is submitted at this milestone, but a
        // later milestone can still submit.
        if (!override) {
            if (adListener != null) {
                final boolean submit = adListener.onAppDownloading(coralAd, getDownloadUrl());
                submitTask(submit);
            }
        } else {
            submitTask(true);
        }
    }

    /**
     * The path is stored first so that the install and activation milestones can pass it to the
     * listener and toString can show it.
     */
    public void reportDownloadSuccess(String localFilePath, boolean override) {
        // save path for use later
        this.localFilePath = localFilePath;
        DownloadReportProxy.reportDownloaded(metaInfo, displayModel, localFilePath);
        ReporterEngine.get().onAdEvent(ADEvent.Download_Success, coralAd);
        if (!override) {
            if (adListener != null) {
                final boolean submit = adListener.onAppDownloaded(coralAd, getDownloadUrl(), localFilePath);
                submitTask(submit);
            }
        } else {
            submitTask(true);
        }
    }

    public void reportInstallSuccess(boolean override) {
        DownloadReportProxy.reportInstalled(metaInfo, displayModel);
        ReporterEngine.get().onAdEvent(ADEvent.Install_Success, coralAd);
        if (!override) {
            if (adListener != null) {
                final boolean submit = adListener.onAppInstalled(coralAd, getDownloadUrl(), localFilePath);
                submitTask(submit);
            }
        } else {
            submitTask(true);
        }
    }

    public void reportAppActivated() {
        DownloadReportProxy.reportActivated(metaInfo, displayModel);
        ReporterEngine.get().onAdEvent(ADEvent.Activated, coralAd);
        // Unlike the other milestones, a missing listener here still submits, and no override flag
        // is offered.
        if (adListener != null) {
            final boolean submit = adListener.onAppActivated(coralAd, getDownloadUrl(), localFilePath);
            submitTask(submit);
        } else {
            submitTask(true);
        }
    }

    /**
     * 提交任务，每个下载流程只提交一次
     */
    public final void submitTask(boolean submit) {
        // Example: if onAppDownloading returns false and onAppDownloaded returns true, the submit
        // happens at download success, and a later true from install is ignored because submitted
        // is already set.
        if (submit && !submitted) {
            submitted = true; // prevent duplicated submit.
            if (rewardTask != null) {
                rewardTask.submit(context, coralAd, adListener);
            } else {
                // The flag is already set at this point, so a task attached later will not be
                // submitted by this process.
                LogUtil.error("TZSDK_DownloadProcess_submit", "RewardTask is null", false);
            }
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DownloadProcess{");
        sb.append("id=").append(id);
        sb.append(", coralAd=").append(coralAd);
        sb.append(", rewardTask=").append(rewardTask);
        sb.append(", localFilePath='").append(localFilePath).append('\'');
        sb.append(", submitted=").append(submitted);
        sb.append('}');
        return sb.toString();
    }
}
