/*
 * Builds a browser-style User-Agent from the Android release, model and build ID on the first
 * call, then returns that cached string; the lock keeps concurrent first calls consistent.
 */
package quaveFen;

import android.os.Build;

/**
 * 请求与监测上报使用的User-Agent，由本机系统版本与机型组成
 */
public class UserAgentProvider {

    private static String userAgent;

    public static synchronized String getUserAgent() {
        if (userAgent == null) {
            userAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                    + " Build/" + Build.ID + ")";
        }
        return userAgent;
    }
}
