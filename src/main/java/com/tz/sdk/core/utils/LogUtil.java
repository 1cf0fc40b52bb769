/*
 * Gates Android logcat output behind two static switches: each of the four level methods writes
 * only when enabled is true, and a message flagged verboseOnly also needs verbose. Both flags
 * start false, so nothing is logged until setEnabled(true) is called.
 */
package com.tz.sdk.core.utils;

import android.support.annotation.NonNull;
import android.util.Log;

public class LogUtil {
    /**
     * Shared static state is read on every call, so a change through the setters applies to the
     * next call at once.
     */
    public static boolean enabled;
    public static boolean verbose;

    public static void debug(@NonNull String tag, String message, boolean verboseOnly){
        // Example: with enabled true and verbose false, a call with verboseOnly true is dropped,
        // while one with verboseOnly false reaches Log.d.
        if (enabled) {
            if (verboseOnly) {
                if (verbose) {
                    Log.d(tag, message);
                }
            }else {
                Log.d(tag, message);
            }
        }
    }

    public static void error(@NonNull String tag, String message, boolean verboseOnly){
        if (enabled) {
            if (verboseOnly) {
                if (verbose) {
                    Log.e(tag, message);
                }
            }else {
                Log.e(tag, message);
            }
        }
    }

    public static void info(@NonNull String tag, String message, boolean verboseOnly){
        if (enabled) {
            if (verboseOnly) {
                if (verbose) {
                    Log.i(tag, message);
                }
            }else {
                Log.i(tag, message);
            }
        }
    }

    public static void warn(@NonNull String tag, String message, boolean verboseOnly){
        if (enabled) {
            if (verboseOnly) {
                if (verbose) {
                    Log.w(tag, message);
                }
            }else {
                Log.w(tag, message);
            }
        }
    }

    public static void setEnabled(boolean mEnabled){
        LogUtil.enabled = mEnabled;
    }

    public static void setVerbose(boolean mVerbose){
        LogUtil.verbose = mVerbose;
    }
}
