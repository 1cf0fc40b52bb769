/*
 * Collects the parameters of one ad request through chained setters, and on load checks them in a
 * fixed order before handing them to the ad module for the chosen source. Each failed check builds
 * an ADError naming the source, logs it, passes it to the listener if there is one, and stops. If
 * every check passes, IADModule.loadAd gets the request and the listener to report the outcome.
 */
package com.tz.sdk.core.loader;

import android.Manifest;
import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADExtras;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.PermissionUtil;

import java.util.Random;

public final class ADLoader extends ADExtras<ADLoader> {

    public Context context;
    public @Nullable ADType type;
    /**
     * Defaults to RANDOM, and load treats null the same way.
     */
    public @Nullable ADSource source = ADSource.RANDOM;
    public @IntRange(from = 1) int count = 1;
    public @IntRange(from = 0) int width;
    public @IntRange(from = 0) int height;
    public boolean reward = false;
    public boolean autoNetworkSwitch = true;

    public ADLoader(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Stores any value, including 0 or negatives; load rejects a count below 1 with
     * AD_COUNT_ILLEGAL.
     */
    public ADLoader count(@IntRange(from = 0) int count) {
        this.count = count;
        return this;
    }

    public ADLoader from(@Nullable ADSource source) {
        this.source = source;
        return this;
    }

    public ADLoader get(@NonNull ADType type) {
        this.type = type;
        return this;
    }

    public ADLoader height(@IntRange(from = 0) int height) {
        this.height = height;
        return this;
    }

    public void load() {
        // With no listener, failures are only logged.
        load(null);
    }

    public void load(@Nullable IADLoaderListener listener) {
        // state 0 means the engine has been started
        if (ADEngine.getInstance(context.getApplicationContext()).getState() != 0) {
            // A null source is named as RANDOM, which it stands for.
            final ADError error = new ADError(ADError.Type.AD_ENGINE_NOT_STARTED, (source == null ? ADSource.RANDOM : source).getName());
            LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }

        // Checked after the engine state, so a stopped engine reports AD_ENGINE_NOT_STARTED even
        // when the type is also missing.
        if (type == null) {
            final ADError error = new ADError(ADError.Type.AD_TYPE_UNDEFINED, (source == null ? ADSource.RANDOM : source).getName());
            LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }

        if (source == null || source == ADSource.RANDOM) {
            // nextInt(length - 1) + 1 picks an index from 1 to length - 1, so values()[0] is never
            // chosen. With 4 values, nextInt(3) gives 0 to 2, so r is 1 to 3.
            final int r = new Random().nextInt(ADSource.values().length - 1) + 1;
            // The pick is stored in the field, so a later load on this loader reuses it instead of
            // picking again.
            source = ADSource.values()[r];
        }

        final IADModule module = ADEngine.getInstance(context.getApplicationContext()).getModule(source);
        // Null means the engine returned no module for this source.
        if (module == null) {
            final ADError error = new ADError(ADError.Type.AD_MODULE_NOT_FOUND, source.getName());
            LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }

        if (count < 1) {
            final ADError error = new ADError(ADError.Type.AD_COUNT_ILLEGAL, source.getName());
            LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }

        // A zero width or height passes; only negative values fail.
        if (width < 0 || height < 0) {
            final ADError error = new ADError(ADError.Type.AD_SIZE_ILLEGAL, source.getName());
            LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
            return;
        }

        // The request runs only if PermissionUtil.checkPermission returns true for these three
        // permissions; otherwise the error text lists them.
        if (PermissionUtil.checkPermission(this.context, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // mExtras, inherited from ADExtras, is passed on unchanged, and the possibly null
            // listener goes to the module to report the result.
            module.loadAd(context, type, count, width, height, reward, autoNetworkSwitch, mExtras, listener);
        } else {
            final ADError error = new ADError(ADError.Type.AD_NO_PERMISSIONS.append(": \nandroid.permission.READ_PHONE_STATE,\nandroid.permission.READ_EXTERNAL_STORAGE,\nandroid.permission.WRITE_EXTERNAL_STORAGE"), source.getName());
            LogUtil.error("TZSDK_ADLoader_load", "ADLoader onFailed: " + error.toString(), false);
            if (listener != null) {
                listener.onAdFailed(error);
            }
        }
    }

    public ADLoader reward(boolean reward) {
        this.reward = reward;
        return this;
    }

    public ADLoader width(@IntRange(from = 0) int width) {
        this.width = width;
        return this;
    }
}
