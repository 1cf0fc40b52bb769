/*
 * Offers reflection helpers. One copies a parent object's field values into an instance of its
 * direct subclass through the parent's public getters. The others read a field, by name or by
 * exact type, from an object's own class. Reflection failures are printed and swallowed, so
 * callers see a skipped field or a null result instead of an exception.
 */
package com.tz.sdk.core.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 类工具
 */
public final class ClassUtil {

    public static void copyFieldValueToSubClass(Object fromObj, Object toObj) {
        // Runs only when toObj's direct superclass is exactly fromObj's class; otherwise nothing
        // is copied.
        if (toObj.getClass().getSuperclass() == fromObj.getClass()) {
            Class fromCls = fromObj.getClass();
            Field[] fields = fromCls.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                try {
                    // Getter names follow field names, e.g. field appId leads to getAppId; a field
                    // with no public getter of that name throws NoSuchMethodException and is
                    // skipped.
                    String method = "get" + capitalize(f.getName());
                    Method mc = fromCls.getMethod(method);
                    mc.setAccessible(true);
                    Object obj = mc.invoke(fromObj);
                    f.setAccessible(true);
                    f.set(toObj, obj);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uppercases only the first character, e.g. "tzKey" becomes "TzKey"; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static String capitalize(String src) {
        return src.substring(0, 1).toUpperCase() + src.substring(1);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFieldObject(@NonNull final Object srcObj, @NonNull final String fieldName) {
        if (srcObj == null || TextUtils.isEmpty(fieldName)) {
            return null;
        }
        T result = null;
        Class cls = srcObj.getClass();
        try {
            // getDeclaredField searches only the runtime class, not its superclasses, so an
            // inherited field gives a null result.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            result = (T) field.get(srcObj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static <T> T getFieldObjectByClass(@NonNull final Object srcObj,
                                              @NonNull final Class<T> fieldType) {
        if (srcObj == null || fieldType == null) {
            return null;
        }
        T result = null;
        Class cls = srcObj.getClass();
        try {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                // Matches the exact declared type, not subtypes, and returns the first hit; the
                // order of getDeclaredFields is unspecified, so when several fields have that
                // type, which one is chosen is not fixed.
                if (field.getType().equals(fieldType)) {
                    field.setAccessible(true);
                    result = (T) field.get(srcObj);
                    break;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return result;
    }

}
