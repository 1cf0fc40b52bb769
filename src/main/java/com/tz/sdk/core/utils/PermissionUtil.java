/*
 * Reports whether the calling app holds every permission passed in, returning true only when each
 * one is granted, so an empty list yields true. From API 23 the check goes through
 * Context.checkSelfPermission, looked up by reflection; below that it goes through
 * PackageManager.checkPermission for the app's own package.
 */
package com.tz.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class PermissionUtil {
    /**
     * 检查权限
     * @return true 已允许该权限，否则未允许
     */
    @SuppressWarnings("NullableProblems")
    public static boolean checkPermission(@NonNull Context context, @NonNull String... userPermissions){
        // The check runs despite the NonNull annotation, and a null context counts as not granted.
        if (context == null){
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // From API 23 the context's own checkSelfPermission is called through reflection.
                // A result other than PERMISSION_GRANTED counts as denied.
                Class clazz = Class.forName("android.content.Context");
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                for (String s:userPermissions) {
                    // Stops at the first permission not granted; a null result from invoke throws
                    // inside requireNonNull and ends in the catch below.
                    if (((Integer) Objects.requireNonNull(method.invoke(context, s))).intValue() != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            } catch (NullPointerException | InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException e) {
                e.printStackTrace();
                LogUtil.debug(TAG_PERMISSIONUTIL + "_checkPermission", e.getLocalizedMessage(), true);
                // Any reflection failure is treated as denied rather than rethrown.
                return false;
            }
        } else {
            PackageManager pm = context.getPackageManager();
            for (String s:userPermissions) {
                if (pm.checkPermission(s, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private final static String TAG_PERMISSIONUTIL = "TZSDK_PermissionUtil";

}
