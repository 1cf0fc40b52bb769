/*
 * Adapts the Coral ad and coin-task SDKs to the engine's IADModule contract. init must run first.
 * It stores the Context, starts TMSDKContext with a server chosen from manifest metadata, polls
 * for a GUID, and creates the shared CoralH5Listener that loadAd later hands to each listener.
 * loadAd handles two cases. A plain load queues one AdRequest. A reward load queues a
 * RewardTaskLoader with an AdRequest chained after it. buildView re-parents a prepared view inside
 * a NativeAdContainer so the SDK builder can register interaction, and onConfigChanged reapplies
 * the logging and network-switch settings.
 */
package com.tz.sdk.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADCard;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADDownLoad;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADNative;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tmsdk.module.coin.AbsTMSConfig;
import com.tmsdk.module.coin.TMSDKContext;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.BaseWorker;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.thread.ScheduledRunnable;
import com.tz.sdk.core.utils.thread.ThreadUtil;

import coral.h5.download.CoralH5Listener;
import ad.coral.sdk.AdRequest;
import do_.do_.do_.do_.reward.CoinError;
import do_.do_.do_.do_.reward.RewardTaskLoader;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import shanhuAD.AdInterface;

public final class Coral implements IADModule<CoralAD, CoralADListener> {

    /**
     * Set only by init. buildView and onConfigChanged both read it, so init must have run before
     * either is called.
     */
    public Context mContext;

    /**
     * Created in init only after TMSDKContext starts. Until then it is null, and loadAd passes
     * that null on to each listener.
     */
    public CoralH5Listener mCoralH5Listener;

    /**
     * Results and failures reach the caller only through listener. Nothing is returned, and a null
     * listener means errors are only logged.
     */
    @Override
    public void loadAd(@NonNull Context context, @NonNull ADType adType, int count, int width, int height,
                       boolean reward, boolean autoNetworkSwitch, HashMap<String, Object> map, CoralADListener listener) {

        if (listener != null) {
            listener.setCoralH5Listener(mCoralH5Listener);
        }

        // Non-reward loads need no option map. The request gets the size and count as given and is
        // handed to ThreadUtil.doWork rather than run inline.
        if (!reward) {
            AdRequest adRequest = new AdRequest(context);
            adRequest.adType = adType;
            adRequest.requestCount = count;
            adRequest.width = width;
            adRequest.height = height;
            adRequest = adRequest.with(map);
            adRequest = adRequest.listen(listener);

            ThreadUtil.doWork(adRequest);
        } else {// append coin request

            // Reward loads need the option map. A null map fails at once with CoinError 2001, and
            // nothing is queued.
            if (map != null) {
                Object taskType = map.get(CoralAD.Key.TASK_TYPE);

                // whether tasktype is -1
                int currentTaskType = -1;
                if (null != taskType) {
                    try {
                        // String.valueOf lets the task type arrive as an Integer or a String. For
                        // example 5 and "5" both give 5, while "abc" throws and leaves -1.
                        currentTaskType = Integer.parseInt(String.valueOf(taskType));

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        LogUtil.debug("TZSDK_Coral_loadAd", e.getLocalizedMessage(), true);
                    }
                }

                // -1 covers three cases: a missing task type, an unparsable one, or one that is
                // explicitly -1. All three fail with CoinError 3101 before any worker is built.
                if (currentTaskType == -1) {
                    ADError error = new CoinError(3101);
                    LogUtil.error("TZSDK_Coral_loadAd", error.toString(), false);
                    if (listener != null) {
                        listener.onAdFailed(error);
                    }
                } else {
                    Object accountId = map.get(CoralAD.Key.ACCOUNT_ID);
                    Object loginKey = map.get(CoralAD.Key.LOGIN_KEY);

                    // A missing account id or login key becomes an empty string, never null.
                    RewardTaskLoader taskLoader = new RewardTaskLoader();
                    taskLoader.taskType = currentTaskType;
                    taskLoader.accountId = accountId != null ? String.valueOf(accountId) : "";
                    taskLoader.loginKey = loginKey != null ? String.valueOf(loginKey) : "";
                    BaseWorker worker = taskLoader.listen(listener);

                    AdRequest adRequest = new AdRequest(context);
                    adRequest.adType = adType;
                    adRequest.taskType = currentTaskType;
                    adRequest.requestCount = count;
                    adRequest.width = width;
                    adRequest.height = height;
                    adRequest = adRequest.with(map);
                    adRequest = adRequest.listen(listener);
                    // The task loader runs first and the ad request is chained after it with next,
                    // so the whole chain goes to ThreadUtil.doWork as one worker. Unlike the plain
                    // path, this request also carries the task type.
                    worker = worker.next(adRequest);

                    ThreadUtil.doWork(worker);
                }
            } else {
                ADError error = new CoinError(2001);
                LogUtil.error("TZSDK_Coral_loadAd", error.toString(), false);
                if (listener != null) {
                    listener.onAdFailed(error);
                }
            }
        }
    }

    /**
     * Checks run in this order: first the ad and its extra must be non-null (AD_DATA_NULL), then
     * the extra must be an AdInterface and the origin an AdMetaInfo (AD_DATA_ERROR), then the
     * container must be non-null (AD_CONTAINER_NULL), and finally it must hold exactly one child.
     * The first failure is logged and reported, and the view is left untouched.
     */
    @Override
    public void buildView(@NonNull CoralAD ad, @NonNull ADContainer container, CoralADListener listener) {
        ADError error = null;
        if (ad != null && ad.getExtra() != null) {
            if (ad.getExtra() instanceof AdInterface && ad.getOrigin() instanceof AdMetaInfo) {
                if (container != null) {
                    // Exactly one child is required because that child is the ad view re-parented
                    // below. Zero children or two children both give AD_CONTAINER_WITH_ONE_CHILD.
                    if (container.getChildCount() != 1) {
                        error = new ADError(ADError.Type.AD_CONTAINER_WITH_ONE_CHILD, ADSource.CORAL.getName());
                    }
                } else {
                    error = new ADError(ADError.Type.AD_CONTAINER_NULL, ADSource.CORAL.getName());
                }
            } else {
                error = new ADError(ADError.Type.AD_DATA_ERROR, ADSource.CORAL.getName());
            }
        } else {
            error = new ADError(ADError.Type.AD_DATA_NULL, ADSource.CORAL.getName());
        }

        if (error != null) {
            LogUtil.error("TZSDK_Coral_buildView", error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
        } else {
            AdInterface adBuilder = (AdInterface) ad.getExtra();
            AdMetaInfo info = (AdMetaInfo) ad.getOrigin();
            // 获取到当前渲染的View对象
            View view = container.getChildAt(0);
            // The child's layout params must be FrameLayout.LayoutParams, or this cast throws.
            // They are moved onto the wrapper so it takes the child's old place and size.
            FrameLayout.LayoutParams params =
                    (FrameLayout.LayoutParams) view.getLayoutParams();
            // The view must be detached here before it is added to frameLayout, because an Android
            // View can have only one parent.
            container.removeView(view);
            // 把参数params设置给原始AD广告承载的容器
            NativeAdContainer con = new NativeAdContainer(mContext);
            container.addView(con, params);
            // 把广告视图添加给con对象
            FrameLayout.LayoutParams nativeParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
            // Both wrappers are built with mContext, so init must have stored a Context first.
            FrameLayout frameLayout = new FrameLayout(mContext);
            con.addView(frameLayout, nativeParams);
            frameLayout.addView(view, nativeParams);// 把广告视图添加给展示广告的View对象
            // Card and download builders receive the meta info, the outer container and the inner
            // layout. Native and screen builders receive only the inner layout. Any other
            // AdInterface type is left unregistered, and no error is reported.
            if (adBuilder instanceof ADCard) {
                ADCard card = (ADCard) adBuilder;
                card.registerViewForInteraction(info, con, frameLayout);
            } else if (adBuilder instanceof ADDownLoad) {
                ADDownLoad download = (ADDownLoad) adBuilder;
                download.registerViewForInteraction(info, con, frameLayout);
            } else if (adBuilder instanceof ADNative) {
                ADNative adNative = (ADNative) adBuilder;
                adNative.registerViewForInteraction(frameLayout);
            } else if (adBuilder instanceof ADScreen) {
                ADScreen adScreen = (ADScreen) adBuilder;
                adScreen.registerViewForInteraction(frameLayout);
            }

        }
    }

    /**
     * engineConfig must be non-null, since it is read at once. The config's test flag also decides
     * which server getServerAddress returns.
     */
    @Override
    public ADModuleError init(final Context context, final ADEngineConfig engineConfig) {
        this.mContext = context;
        ADModuleError error;
        TMSDKContext.setTMSDKLogEnable(engineConfig.isLogEnabled());
        // getServerAddress is a callback, so it runs when TMSDKContext asks for it rather than at
        // this point. It reads mContext, which is set just above.
        boolean ret = TMSDKContext.init(this.mContext, new AbsTMSConfig() {

            @Override
            public String getServerAddress() {
                String server;
                try {
                    // 获取Application中指定的meta-data,没配置则为null
                    android.content.pm.ApplicationInfo applicationInfo = Coral.this.mContext.getPackageManager().getApplicationInfo(
                            Coral.this.mContext.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
                    String onLineServer = applicationInfo.metaData != null ? applicationInfo.metaData.getString("CORAL_SERVER") : null;
                    String testServer = applicationInfo.metaData != null ? applicationInfo.metaData.getString("CORAL_TEST_SERVER") : null;
                    // Test mode reads CORAL_TEST_SERVER, otherwise CORAL_SERVER. A value of " host
                    // " is trimmed to "host". A missing or blank value falls back to the matching
                    // constant field.
                    if (engineConfig.isForTest()) {
                        if (testServer == null || testServer.trim().length() == 0) {
                            server = mTestServer;
                        } else {
                            server = testServer.trim();
                        }
                    } else {
                        if (onLineServer == null || onLineServer.trim().length() == 0) {
                            server = mOnlineServer;
                        } else {
                            server = onLineServer.trim();

                        }
                    }
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    // If the package lookup fails, the same test-or-online choice is made directly
                    // from the constant fields.
                    e.printStackTrace();
                    LogUtil.debug("TZSDK_Coral_getServerAddress", e.getLocalizedMessage(), true);
                    if (engineConfig.isForTest()) {
                        server = mTestServer;
                    } else {
                        server = mOnlineServer;
                    }
                }
                LogUtil.debug("TZSDK_Coral_getServerAddress", "Sever = " + server, true);
                return server;
            }
        });

        // When TMSDKContext.init returns false, none of the following steps run: no GUID polling,
        // no ShanHuAD setup. mCoralH5Listener also stays null.
        if (ret) {
            // change auto open or close
            TMSDKContext.setAutoConnectionSwitch(this.mContext, engineConfig.isAllowAutoNetworkSwitch());
            // to get guid instantly, we need schedule get it every certain time
            ThreadUtil.doScheduledWork(new ScheduledRunnable() {
                @Override
                public void run() {
                    try {
                        String uuid = TMSDKContext.getGUID();
                        // An empty GUID becomes a NullPointerException that is caught below. That
                        // tick only logs, and a later tick tries again.
                        if (TextUtils.isEmpty(uuid)) {
                            throw new NullPointerException();
                        }

                        engineConfig.setUuid(uuid);
                        // finish(false) is reached only after a non-empty GUID has been stored in
                        // the engine config.
                        finish(false);

                        LogUtil.debug("TZSDK_Coral_init", "guid is :" + engineConfig.getUuid(), false);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        LogUtil.debug("TZSDK_Coral_init", "guid is null", true);
                    }
                }
            }, 1L, 5L, TimeUnit.SECONDS);
            mCoralH5Listener = new CoralH5Listener(this.mContext);

            // initialize coral h5
            ShanHuAD.init(TMSDKContext.getApplicationContext(), mCoralH5Listener, TMSDKContext.getCoinProductId());
            error = ADModuleError.MODULE_OK;
        } else {
            // The failure error carries the Coral source name, so callers can tell which module
            // failed.
            error = ADModuleError.MODULE_INIT_FAILED.name(ADSource.CORAL.getName());
        }

        return error;
    }

    @Override
    public void onConfigChanged(ADEngineConfig engineConfig) {
        // A null config is ignored. Otherwise the same two settings init applied are pushed again,
        // using the Context stored by init.
        if (engineConfig != null) {
            TMSDKContext.setTMSDKLogEnable(engineConfig.isLogEnabled());
            TMSDKContext.setAutoConnectionSwitch(mContext, engineConfig.isAllowAutoNetworkSwitch());
        }
    }

    /**
     * Fallback server hosts, used when the manifest metadata is missing, blank or unreadable.
     */
    public final String mOnlineServer = "mazu.3g.qq.com";
    public final String mTestServer = "mazutest.3g.qq.com";
}
