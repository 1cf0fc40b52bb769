/*
 * Holds the ad engine's settings: the app key, secret and channel, a uuid kept in storage, the
 * logging flags, the network-switch flag, a test flag and the ad sources. The nested Builder fills
 * one config and pushes the verbose and log flags straight into LogUtil. On build it may fill a
 * missing key, secret or channel from AndroidManifest metadata, and it returns null if any is
 * still missing. After building, the verbose, log and allowAutoNetworkSwitch setters notify the
 * one registered ConfigChangedListener; Builder setters and direct field writes do not.
 */
package com.tz.sdk.core.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.SPUtil;

public final class ADEngineConfig {

    public Context context;
    public @Nullable String appKey;
    public @Nullable String appSecret;
    public @Nullable String appChannel;

    /**
     * Cached uuid; null means not read yet, and getUuid then loads it from SPUtil storage under
     * the key "uuid".
     */
    public @Nullable String uuid;

    public boolean logEnabled;
    public boolean allowAutoNetworkSwitch = true;
    public boolean forTest;
    public boolean verbose;

    /**
     * Decides whether build() runs validateConfig. The Builder overwrites the default true with
     * the manifest flag SDK_REPORTER_ENABLED, so a false flag lets build return a config with an
     * empty key, secret or channel.
     */
    public boolean validateOnBuild = true;

    /**
     * Only one listener is held, and assigning another replaces it. It hears of changes made
     * through verbose, log and allowAutoNetworkSwitch, but not of setUuid or direct field writes.
     */
    public ConfigChangedListener listener;

    @Nullable
    public ADSource[] sources;

    public ADEngineConfig(Context context) {
        this.context = context;
    }

    public void verbose(final boolean verbose) {
        this.verbose = verbose;
        // LogUtil.setVerbose is a static call, so the flag is pushed into LogUtil itself rather
        // than read from this config later.
        LogUtil.setVerbose(this.verbose);
        notifyConfigChanged();
    }

    public boolean isVerbose() {
        return verbose;
    }

    public void log(boolean enabled) {
        this.logEnabled = enabled;
        LogUtil.setEnabled(logEnabled);
        notifyConfigChanged();
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public String getSdkVersion() {
        return "3.0.0-20200807133036";
    }

    public void setUuid(@Nullable String uuid) {
        this.uuid = uuid;
        // Writes through to SPUtil storage so that getUuid can restore the value after this object
        // is recreated; a null uuid is written as well.
        SPUtil.get(context).put("uuid", uuid);
    }

    public @Nullable String getUuid() {
        // Lazy load: only a call that finds the cache null reads storage, and if that read also
        // yields null, the next call reads storage again.
        if (uuid == null) {
            uuid = SPUtil.get(context).getString("uuid");
        }
        return uuid;
    }

    public void allowAutoNetworkSwitch(boolean enabled) {
        this.allowAutoNetworkSwitch = enabled;
        notifyConfigChanged();
    }

    public boolean isAllowAutoNetworkSwitch() {
        return allowAutoNetworkSwitch;
    }

    public boolean isForTest() {
        return forTest;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ADEngineConfig{");
        sb.append("mAppKey='").append(appKey).append('\'');
        sb.append(", mAppSecret='").append(appSecret).append('\'');
        sb.append(", mAppChannel='").append(appChannel).append('\'');
        sb.append(", mUuid='").append(uuid).append('\'');
        sb.append(", mLogEnabled=").append(logEnabled);
        sb.append(", mAllowAutoNetworkSwitch=").append(allowAutoNetworkSwitch);
        sb.append(", mForTest=").append(forTest);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The setters call this after updating the field and LogUtil, so the listener sees the new
     * values; it runs synchronously on the caller's thread.
     */
    public final void notifyConfigChanged() {
        if (listener != null) {
            listener.onConfigChanged();
        }
    }

    // ====================================================================================================
    // builder
    public static final class Builder {
        public Context context;
        public ADEngineConfig config;

        public Builder(Context context) {
            this.context = context;
            // The Builder edits this single config in place and build() returns that same object,
            // so setters called after build still change the built config.
            this.config = new ADEngineConfig(context);
            this.config.validateOnBuild = isReporterEnabled();
        }

        /**
         * Falls back to true when the package lookup fails, it has no metadata or the key is absent.
         */
        public final boolean isReporterEnabled() {
            try {
                final PackageManager pm = context.getPackageManager();
                final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                return ai.metaData.getBoolean("SDK_REPORTER_ENABLED", true);
            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                e.printStackTrace();
            }
            return true;
        }

        public Builder verbose(final boolean verbose) {
            // Updates LogUtil at once, while building, and notifies no listener.
            config.verbose = verbose;
            LogUtil.setVerbose(verbose);
            return this;
        }

        public Builder log(boolean enabled) {
            config.logEnabled = enabled;
            LogUtil.setEnabled(config.logEnabled);
            return this;
        }

        public Builder appKey(@Nullable String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder appSecret(@Nullable String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder appChannel(@Nullable String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public Builder allowAutoNetworkSwitch(boolean allowAutoNetworkSwitch) {
            config.allowAutoNetworkSwitch = allowAutoNetworkSwitch;
            return this;
        }

        public Builder forTest(boolean forTest) {
            config.forTest = forTest;
            return this;
        }

        public Builder source(ADSource... sources) {
            config.sources = sources;
            return this;
        }

        /**
         * Returns null when validation is on and fails, so callers must check for null; validation
         * may also fill fields from the manifest as a side effect.
         */
        public ADEngineConfig build() {
            final ADEngineConfig config = this.config;
            if (this.config.validateOnBuild) {
                if (validateConfig()) {
                    return config;
                } else {
                    return null;
                }
            }
            return config;
        }

        public final boolean validateConfig() {
            boolean valid = true;
            // TextUtils.isEmpty treats null and "" as missing; a whitespace-only value counts as
            // present and is not replaced from the manifest.
            final boolean invalidAppKey = TextUtils.isEmpty(config.appKey);
            final boolean invalidAppSecret = TextUtils.isEmpty(config.appSecret);
            final boolean invalidAppChannel = TextUtils.isEmpty(config.appChannel);

            if (invalidAppKey || invalidAppSecret || invalidAppChannel) {
                try {
                    // try to get app key, secret, channel from AndroidManifest.xml
                    final PackageManager pm = context.getPackageManager();
                    final ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                    // Only missing fields are read from metadata, so builder values win. For
                    // example, with appKey "k" and appSecret null, appKey stays "k" and appSecret
                    // comes from TZ_APP_SECRET.
                    if (invalidAppKey) {
                        config.appKey = ai.metaData.getString("TZ_APP_KEY");
                    }
                    if (invalidAppSecret) {
                        config.appSecret = ai.metaData.getString("TZ_APP_SECRET");
                    }
                    if (invalidAppChannel) {
                        config.appChannel = ai.metaData.getString("TZ_APP_CHANNEL");
                    }
                    logConfig(config);

                    // Checked again because the metadata may lack these keys too. The key needs a
                    // non-whitespace character, while secret and channel only need to be
                    // non-empty; this check runs only when some field was missing on entry.
                    if (config.appKey == null || config.appKey.trim().length() == 0
                            || config.appSecret == null || config.appSecret.length() == 0
                            || config.appChannel == null || config.appChannel.length() == 0) {
                        valid = false;
                    }
                } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                    // If the package cannot be found, or declares no metadata, the config is
                    // invalid even if some fields were set.
                    valid = false;
                    e.printStackTrace();
                    logConfig(config);
                }
            } else {
                // All three fields are present, so nothing is looked up and the config counts as
                // valid.
                logConfig(config);
            }

            return valid;
        }

        public final void logConfig(final ADEngineConfig config) {
            // the secret itself is never written to the log
            final String configInfo = String.format("AppKey = %s, AppSecret = %s, AppChannel = %s",
                    config.appKey,
                    config.appSecret == null ? null : "******",
                    config.appChannel);
            LogUtil.debug("TZSDK_ADEngineConfig_Builder_checkMedia", configInfo, true);
        }
    }

    public interface ConfigChangedListener {
        public void onConfigChanged();
    }
}
