/*
 * Base for fluent settings objects that collect extra ad parameters in a lazily created map, with
 * T standing for the concrete subclass so with calls can chain.
 */
package com.tz.sdk.core.ad;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * {广告额外设置信息}
 */
@SuppressWarnings("rawtypes")
public abstract class ADExtras<T> {

    public HashMap<String, Object> mExtras;

    private void checkIfNull() {
        if (mExtras == null)
            mExtras = new HashMap<>();
    }

    /**
     * 添加广告所需额外参数
     */
    @SuppressWarnings("unchecked")
    public T with(@NonNull String key, Object value) {
        // An empty or null key is ignored and the map stays untouched; a repeated key overwrites
        // the earlier value.
        if (!TextUtils.isEmpty(key)) {
            checkIfNull();
            mExtras.put(key, value);
        }
        // The unchecked cast holds only when the subclass declares itself as T.
        return (T) this;
    }

    /**
     * 添加广告所需额外参数
     */
    @SuppressWarnings("unchecked")
    public T with(@NonNull HashMap<String, Object> extras) {
        if (extras != null) {
            checkIfNull();
            mExtras.putAll(extras);
        }
        return (T) this;
    }
}
