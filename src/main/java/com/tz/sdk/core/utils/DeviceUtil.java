/*
 * Returns one device identifier, trying the telephony device ID first and the ANDROID_ID secure
 * setting second.
 */
package com.tz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

/**
 * 设备信息工具类
 */
public class DeviceUtil {

    /**
     * 获取设备ID：有电话权限且系统允许时为IMEI，否则为ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(@NonNull Context context) {
        String deviceId = null;
        if (PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            // Even with the permission the system may refuse with SecurityException; it is logged
            // and the fallback below applies.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                LogUtil.debug("TZSDK_DeviceUtil_getDeviceId", e.getLocalizedMessage(), true);
            }
        }
        // Both a null and an empty telephony ID fall through to ANDROID_ID.
        if (deviceId == null || deviceId.length() == 0) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId;
    }
}
