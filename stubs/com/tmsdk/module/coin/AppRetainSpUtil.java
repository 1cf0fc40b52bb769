/*
 * Stand-in for the reward-coin service client's app-retain store (com.tmsdk.module.coin.
 * AppRetainSpUtil): one SharedPreferences store of the client's app context, a JSON record per
 * package.
 */
package com.tmsdk.module.coin;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppRetainSpUtil {

    public static SharedPreferences getISharePreferenceImp() {
        return TMSDKContext.getApplicationContext().getSharedPreferences("tmsdk_app_retain", Context.MODE_PRIVATE);
    }
}
