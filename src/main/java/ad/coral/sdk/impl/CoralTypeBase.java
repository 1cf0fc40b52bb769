/*
 * Holds the shared state and callback plumbing for one Coral ad request. Request parameters are
 * checked and defaulted, and the ad SDK's load, show, click, error and status results are turned
 * into CoralAD objects. Each ad is stamped with a task type and position id, then handed to the
 * listener. Listener calls are wrapped in Runnables and posted through worker.onAsyncResult, while
 * event reports go straight to ReporterEngine. A subclass sets requestData, size and count, calls
 * prepareRequest, then starts its load. The reward task is submitted on the first listener
 * callback that returns true.
 */
package ad.coral.sdk.impl;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AdRequestData;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ad.coral.sdk.CoralAdError;
import shanhuAD.b;

public class CoralTypeBase<T extends CoralTypeBase, L extends CoralADListener> extends ADExtras<CoralTypeBase<T, L>> {
    public BaseWorker worker;
    public L listener;
    public Context context;

    public int width;
    public int height;

    /**
     * The ad from the most recent click, or an empty one built when the click carried none.
     * CoralEventRunnable reads it for download and install events.
     */
    public CoralAD coralAd;
    public AdID adId;
    public b extra;

    /**
     * One-shot flags. The first three limit each download or install callback to a single call,
     * and rewardSubmitted limits the reward task to a single submission.
     */
    public boolean appInstalled;
    public boolean downloadStarted;
    public boolean downloadFinished;
    public boolean rewardSubmitted;

    public int requestCount;
    public AdRequestData requestData;

    /**
     * Defaults to true. Within this code it can be changed only by the EXCLUDE_INSTALLED_PACKAGE
     * extra, read in checkRequestParams.
     */
    public boolean excludeInstalled = true;

    public RewardTask rewardTask;
    public int taskType;

    public CoralTypeBase(Context context, BaseWorker worker) {
        this.context = context;
        this.worker = worker;
    }

    /**
     * The error is logged at once, but the listener hears of it only if a worker is set to run the
     * posted task.
     */
    public void notifyError(final int errorCode) {
        final CoralAdError error = new CoralAdError(errorCode);

        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", error.toString(), false);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailed(error);
            }
        };

        if (worker != null) {
            worker.onAsyncResult(r, false);
        }
    }

    /**
     * Meta info wins when both are given. With neither, a CoralAD is built from a null AdMetaInfo,
     * and the cast selects that constructor.
     */
    public void onAdClickData(final NativeUnifiedADData data, final AdMetaInfo adMetaInfo) {
        CoralAD ad;

        if (adMetaInfo != null) {
            ad = new CoralAD(adMetaInfo);
        } else if (data != null) {
            ad = new CoralAD(data);
        } else {
            ad = new CoralAD((AdMetaInfo) null);
        }

        handleAdClick(ad);
    }

    public void onAdShowData(AdMetaInfo adMetaInfo) {
        handleAdShow(new CoralAD(adMetaInfo));
    }

    /**
     * A null ad becomes an empty CoralAD so that stamping, logging and reporting always have an
     * object. The H5 binding happens synchronously, before the click callback runs on the worker,
     * and the Click report is sent even when no worker is set.
     */
    public void handleAdClick(final CoralAD coralAd) {
        this.coralAd = coralAd != null ? coralAd : new CoralAD();

        fillAdInfo(this.coralAd);

        if (listener != null) {
            listener.bindToH5Listener(this.coralAd);
        }

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdClicked", this.coralAd.toString(), true);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {

                    boolean adClicked = listener.onAdClicked(CoralTypeBase.this.coralAd);
                    submitReward(adClicked, CoralTypeBase.this.coralAd);
                }
            }
        };

        if (worker != null) {
            worker.onAsyncResult(r, false);
        }
        ReporterEngine.get().onAdEvent(ADEvent.Click, this.coralAd);
    }

    public void dispatchAppEvent(final int type) {
        Runnable r = new CoralEventRunnable(CoralTypeBase.this, type);
        if (worker != null) {
            worker.onAsyncResult(r, false);
        }
    }

    /**
     * The listener gets null for a null ad. It gets an empty list when filtering is on and the
     * ad's package is already installed, and a one-element list otherwise.
     */
    public void handleAdLoaded(CoralAD coralAD) {
        final List<CoralAD> list;
        if (coralAD == null) {
            list = null;
        } else {
            list = new ArrayList<>();
        }

        if (list != null && !isAlreadyInstalled(coralAD)) {
            coralAD.setExtra(extra);
            fillAdInfo(coralAD);

            list.add(coralAD);
        }

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", String.valueOf(list), true);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(list);
            }
        };

        if (worker != null) {
            worker.onAsyncResult(r, false);
        }
    }

    /**
     * Each meta info becomes a CoralAD, and ads for installed packages are dropped while filtering
     * is on. For example, three results with one installed app give the listener a list of two.
     */
    public void handleAdListLoaded(List<AdMetaInfo> adList) {

        final List<CoralAD> list = new ArrayList<>();
        for (AdMetaInfo adMetaInfo : adList) {
            CoralAD coralAD = new CoralAD(adMetaInfo);

            if (!isAlreadyInstalled(coralAD)) {
                coralAD.setExtra(extra);
                fillAdInfo(coralAD);

                list.add(coralAD);
            }
        }

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdLoaded", list.toString(), true);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded(list);
            }
        };

        if (worker != null) {
            worker.onAsyncResult(r, false);
        }
    }

    public void handleAdError(final ADError error) {
        final CoralAdError adError = new CoralAdError(error.code, error.msg);

        LogUtil.error("TZSDK_CoralTypeBase_whenAdError", adError.toString(), false);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdFailed(adError);
            }
        };

        if (worker != null) {
            worker.onAsyncResult(r, false);
        }
    }

    /**
     * The Show report is sent synchronously even without a worker. The listener's onAdShow result
     * is what may trigger the reward.
     */
    public void handleAdShow(final CoralAD coralAD) {
        final CoralAD c;
        if (coralAD == null) {
            c = new CoralAD();
        } else {
            c = coralAD;
        }

        fillAdInfo(c);

        LogUtil.debug("TZSDK_CoralTypeBase_whenAdShow", c.toString(), true);

        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    boolean adShow = listener.onAdShow(c);
                    submitReward(adShow, c);
                }
            }
        };

        if (worker != null) {
            worker.onAsyncResult(r, false);
        }

        ReporterEngine.get().onAdEvent(ADEvent.Show, c);
    }


    /**
     * The flag is set on the first true result even when no reward task exists, so a task attached
     * afterwards is not submitted by this method. For example, a show returning true followed by a
     * click returning true submits once, at the show.
     */
    public void submitReward(boolean adShow, CoralAD coralAD) {
        if (adShow && !rewardSubmitted) {
            rewardSubmitted = true;

            if (rewardTask != null) {
                rewardTask.submit(context, coralAD, listener);
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, each reported through notifyError:
     * missing requestData gives 303, a negative size 304, a count below one 305, and a bad
     * exclude-installed extra 313. A zero width or height passes here and is defaulted in
     * prepareRequest. The extra must be a non-null Boolean: a null value fails requireNonNull and
     * a String such as "true" fails the cast, both giving 313.
     */
    @CallSuper
    public boolean checkRequestParams() {
        if (requestData == null) {
            notifyError(303);
            return false;
        }

        if (width < 0 || height < 0) {
            notifyError(304);
            return false;
        }

        if (requestCount < 1) {
            notifyError(305);
            return false;
        }

        if(this.mExtras != null && this.mExtras.containsKey(CoralAD.Key.EXCLUDE_INSTALLED_PACKAGE)){
            try {
                this.excludeInstalled = (Boolean) Objects.requireNonNull(this.mExtras.get(CoralAD.Key.EXCLUDE_INSTALLED_PACKAGE));
            }catch (NullPointerException | ClassCastException e){
                e.printStackTrace();
                notifyError(313);
                return false;
            }

        }

        return true;
    }

    public boolean isAlreadyInstalled(CoralAD coralAD) {
        if (excludeInstalled) {
            return PackageUtil.isPackageInstalled(context, coralAD.getPackageName());
        } else {
            return false;
        }
    }

    /**
     * For example, with no reward task and taskType 2 the ad is stamped "2". The position id is
     * set only once prepareRequest has built adId.
     */
    public final void fillAdInfo(CoralAD coralAD) {
        // The reward task's type takes priority over the request's taskType.
        coralAD.setAdType(String.valueOf(rewardTask != null ? rewardTask.getTaskType() : taskType));
        if (adId != null) {
            coralAD.setPositionId(String.valueOf(adId.posID));
        }
    }

    @Override
    public CoralTypeBase<T, L> with(@NonNull HashMap<String, Object> extras) {
        return super.with(extras);
    }

    @Override
    public CoralTypeBase<T, L> with(@NonNull String key, Object value) {
        return super.with(key, value);
    }

    /**
     * Does the same as with(extras), but the result is cast to the subclass type T so chained
     * calls keep the concrete type. The cast is unchecked.
     */
    @SuppressWarnings("unchecked")
    public T setExtrasMap(@NonNull HashMap<String, Object> extras) {
        return (T) super.with(extras);
    }

    /**
     * Subclasses call this first and start loading only on true. A zero width or height falls back
     * to 968 by 300. For example, width 0 and height 500 give an AdID of 968 by 500 for
     * requestData's position id.
     */
    @CallSuper
    public boolean prepareRequest() {
        if (!checkRequestParams()) {
            return false;
        }

        if (width == 0) {
            width = 968;
        }

        if (height == 0) {
            height = 300;
        }

        if (requestCount == 0) {
            requestCount = 1;
        }

        this.adId = new AdID(requestData.positionId, null, width, height);

        return true;
    }
}
