/*
 * Stand-in for the reward-coin service client's app-retain records (com.tmsdk.module.coin.
 * AppRetainUtil): writes an app's record as Gson JSON under its package in the app-retain store.
 */
package com.tmsdk.module.coin;

import com.google.gson.Gson;

public final class AppRetainUtil {

    static final Gson gson = new Gson();

    public static void putDownloadAppToSp(String packageName, AppRetainModel model) {
        put(packageName, model);
    }

    public static void putInstalledAppToSp(String packageName, AppRetainModel model) {
        put(packageName, model);
    }

    static void put(String packageName, AppRetainModel model) {
        AppRetainSpUtil.getISharePreferenceImp().edit().putString(packageName, gson.toJson(model)).apply();
    }
}
