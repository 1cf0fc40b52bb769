/*
 * Provides a FrameLayout that hosts an ad. setAdModel looks up the module that ADEngine holds for
 * the model's ad source and lets that module build the ad into this container. A missing module is
 * reported as an AD_MODULE_NOT_FOUND error through the log and, when one is given, through the
 * loader listener.
 */
package com.tz.sdk.core.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.loader.IADLoaderListener;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.LogUtil;

/**
 * 统一的广告容器
 */
public class ADContainer extends FrameLayout {

    public ADContainer(@NonNull Context context) {
        super(context);
    }

    public ADContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ADContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ADContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 填充广告到广告容器
     *
     * @param adModel        广告数据模型
     */
    public void setAdModel(ADModel adModel) {
        // With no listener, a missing module is only logged.
        setAdModel(adModel, null);
    }

    /**
     * 填充广告到广告容器
     *
     * @param adModel        广告数据模型
     * @param loaderListener 广告加载器监听器
     */
    public void setAdModel(final ADModel adModel,
                           final IADLoaderListener loaderListener) {
        // Posting defers the lookup and build to the view's UI thread, so this method returns
        // before buildView runs and any failure reaches the listener later. adModel must be
        // non-null, because it is first read inside the posted task.
        post(new Runnable() {
            @Override
            public void run() {
                IADModule adModule = ADEngine.getInstance(getContext().getApplicationContext())
                        .getModule(adModel.getAdSource());
                if (adModule == null) {
                    ADError e = new ADError(ADError.Type.AD_MODULE_NOT_FOUND,
                            adModel.getAdSource().getName());
                    LogUtil.error("TZSDK_ADContainer_setAdModel",
                            e.toString(),
                            false);
                    if (loaderListener != null) {
                        loaderListener.onAdFailed(e);
                    }
                } else {
                    LogUtil.debug("TZSDK_ADContainer_setAdModel",
                            adModel.toString(),
                            true);
                    // The container and listener are handed to the module unchanged; what gets
                    // added to this view is decided by the module's buildView.
                    adModule.buildView(adModel, ADContainer.this, loaderListener);
                }
            }
        });
    }

}
