/*
 * Stand-in for the reward-coin service client's entry point (com.tmsdk.module.coin.TMSDKContext):
 * keeps the app context, the server address and flags given at init, and the GUID made at init.
 * It connects to nothing.
 */
package com.tmsdk.module.coin;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public final class TMSDKContext {

    static Context appContext;
    static String server;
    static String guid;
    static boolean logEnabled;
    static boolean autoConnection;

    public static void setTMSDKLogEnable(boolean enable) {
        logEnabled = enable;
    }

    /** True when the config gives a server address; the client is then ready and has a GUID. */
    public static synchronized boolean init(Context context, AbsTMSConfig config) {
        String address = config == null ? null : config.getServerAddress();
        if (context == null || TextUtils.isEmpty(address)) {
            return false;
        }
        appContext = context.getApplicationContext();
        server = address;
        guid = UUID.randomUUID().toString();
        return true;
    }

    public static void setAutoConnectionSwitch(Context context, boolean on) {
        autoConnection = on;
    }

    public static String getGUID() {
        return guid;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    /** The app's product id at the coin service, taken from its package name; 0 before init. */
    public static int getCoinProductId() {
        return appContext == null ? 0 : appContext.getPackageName().hashCode() & 0x7fffffff;
    }
}
