/*
 * Gathers a snapshot of device facts that ADEngine hands to the reporting engine. Brand, model and
 * OS release come from Build, screen size from the default display, plus a device id, OAID, UUID
 * and SDK version. Everything except OAID and UUID is read once in the constructor. OAID starts
 * empty, and UUID can be set later or is read back from stored preferences on first request.
 */
package com.tz.sdk.core.device;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.utils.DeviceUtil;
import com.tz.sdk.core.utils.SPUtil;

/**
 * {设备基本信息}
 */
public class DeviceBase {

    public Context context;
    // 手机品牌
    public String brand;
    // 手机型号
    public String model;
    // 操作系统的版本
    public String system;
    // 屏幕宽度
    public int screenWidth;
    // 屏幕高度
    public int screenHeight;
    // 设备的IMEI
    public String imei;
    // 设备的OAID
    public String oaid;
    // 设备的UUID
    public String uuid;
    // SDK版本
    public String sdk;

    /**
     * Needs ADEngine to already hold a config, since the SDK version is read through getConfig().
     * ADEngine.start builds this object only after its config check has passed.
     */
    public DeviceBase(@NonNull Context context, String uuid) {
        this.context = context;
        this.uuid = uuid;
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.system = Build.VERSION.RELEASE;

        // Runs after context is stored, because it reads the window service from it.
        getScreenMetrics();

        this.imei = DeviceUtil.getDeviceId(context);
        // OAID starts empty; setOaid is the only way it gets a value.
        this.oaid = "";
        this.sdk = ADEngine.getInstance(context).getConfig().getSdkVersion();
    }

    /**
     * 获取屏幕尺寸参数
     */
    private void getScreenMetrics() {
        try {
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取context对象
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取品牌
     */
    public String getBrand() {
        return brand;
    }

    /**
     * 获取机型
     */
    public String getModel() {
        return model;
    }

    /**
     * 操作系统的版本
     */
    public String getSystem() {
        return system;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取设备的IMEI
     */
    public String getImei() {
        return imei;
    }

    /**
     * 获取设备的UUID
     */
    public String getUuid() {
        // A null uuid, e.g. when the constructor received null, is filled once from the stored
        // "uuid" preference and cached. A later setUuid replaces it.
        if(uuid == null) uuid = SPUtil.get(context).getString("uuid");
        return uuid;
    }

    /**
     * 获取设备的OAID
     */
    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * 获取SDK版本
     */
    public String getSdk() {
        return sdk;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceBase{");
        sb.append("brand=\'").append(brand).append('\'');
        sb.append(", model=\'").append(model).append('\'');
        sb.append(", system=\'").append(system).append('\'');
        sb.append(", screenWidth=").append(screenWidth);
        sb.append(", screenHeight=").append(screenHeight);
        sb.append(", imei=\'").append(imei).append('\'');
        sb.append(", oaid=\'").append(oaid).append('\'');
        sb.append(", uuid=\'").append(uuid).append('\'');
        sb.append(", sdk=\'").append(sdk).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
