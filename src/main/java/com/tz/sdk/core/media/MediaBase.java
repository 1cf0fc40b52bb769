/*
 * Holds the host app's media identity. The Context constructor reads the package name, signature
 * and size once. The app id, secret and bundle are cached fields backed by SPUtil storage under
 * the keys app_id, app_secret and app_bundle. Each of those getters loads from storage only while
 * its field is null, and each setter updates the field and writes it back, so the values outlive
 * one instance. The remaining fields are plain in-memory values.
 */
package com.tz.sdk.core.media;

import android.content.Context;
import android.support.annotation.NonNull;

import com.tz.sdk.core.utils.PackageUtil;
import com.tz.sdk.core.utils.SPUtil;

/**
 * 媒体基本信息
 */
public class MediaBase {

    public String appId;
    public String appSecret;
    public String appBundle;

    public String tzKey;
    public String tzSecret;

    public String packageName;
    public long packageSize;

    public String channel;

    public String packageSignature;

    public Context context;

    /**
     * Leaves context null, so the stored-value getters and setters need context assigned before
     * they are used on an instance built this way.
     */
    public MediaBase() {

    }

    public MediaBase(@NonNull Context ctx) {
        context = ctx;
        packageName = context.getApplicationContext().getPackageName();
        packageSignature = PackageUtil.getPackageSignature(context);
        packageSize = PackageUtil.getPackageSize(context);
    }

    public String getAppBundle() {
        // Storage is read only while the field is null, so once a non-null value is cached, later
        // calls skip the read.
        if (appBundle == null) {
            appBundle = SPUtil.get(context).getString("app_bundle");
        }
        return appBundle;
    }

    public void setAppBundle(String appBundle) {
        this.appBundle = appBundle;
        SPUtil.get(context).put("app_bundle", this.appBundle);
    }

    public String getAppId() {
        if (appId == null) {
            appId = SPUtil.get(context).getString("app_id");
        }
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
        SPUtil.get(context).put("app_id",this.appId);
    }

    public String getAppSecret() {
        if (appSecret == null) {
            appSecret = SPUtil.get(context).getString("app_secret");
        }
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        SPUtil.get(context).put("app_secret", this.appSecret);
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPackageSize() {
        return packageSize;
    }

    public String getPackageSignature() {
        return packageSignature;
    }

    public String getTzKey() {
        return tzKey;
    }

    public void setTzKey(String tzKey) {
        this.tzKey = tzKey;
    }

    public String getTzSecret() {
        return tzSecret;
    }

    public void setTzSecret(String tzSecret) {
        this.tzSecret = tzSecret;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so a stored value that has
        // not been loaded yet shows as null; the signature and context are left out.
        final StringBuilder sb = new StringBuilder("MediaBase{");
        sb.append("appId='").append(appId).append('\'');
        sb.append(", appSecret='").append(appSecret).append('\'');
        sb.append(", appBundle='").append(appBundle).append('\'');
        sb.append(", tzKey='").append(tzKey).append('\'');
        sb.append(", tzSecret='").append(tzSecret).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", packageSize=").append(packageSize);
        sb.append(", channel='").append(channel).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
