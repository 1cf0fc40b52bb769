package com.tz.sdk.core.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.IADLoaderListener;
import com.tz.sdk.core.ui.ADContainer;

import java.util.HashMap;

/**
 * ADSDK下游联盟业务引擎接口
 *
 * @param <A> 广告数据模型
 * @param <L> 广告加载器监听器
 */
public interface IADModule<A extends ADModel, L extends IADLoaderListener> {

    /**
     * This is the package namespace for downstream module implementations.
     */
    String PACKAGE_NAME = "com.tz.sdk.module";

    /**
     * 初始化下游联盟SDK
     *
     * @param ctx    Context
     * @param config 配置
     */
    ADModuleError init(Context ctx, ADEngineConfig config);

    /**
     * 配置更改，进行相应逻辑处理
     */
    void onConfigChanged(ADEngineConfig config);

    /**
     * 加载广告，该方法会执行实际的下游广告加载逻辑
     *
     * @param context        Context
     * @param adType         广告类型
     * @param adCount        广告数量
     * @param width          宽
     * @param height         高
     * @param reward         是否为激励任务广告
     * @param autoNetworkSwitch 是否允许自动切换网络
     * @param otherSettings  其它配置
     * @param loaderListener 广告加载器监听器
     */
    void loadAd(@NonNull Context context,
                @NonNull ADType adType,
                int adCount,
                int width,
                int height,
                boolean reward,
                boolean autoNetworkSwitch,
                HashMap<String, Object> otherSettings,
                L loaderListener);

    /**
     * 填充广告到UI容器
     *
     * @param adModel        广告模型
     * @param container      UI容器
     * @param loaderListener 广告加载器监听器
     */
    void buildView(@NonNull A adModel, @NonNull ADContainer container, L loaderListener);

}
