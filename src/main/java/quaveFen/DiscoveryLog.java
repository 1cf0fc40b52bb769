/*
 * Thin wrappers over android.util.Log that use the tag Discovery unless one is given;
 * String.valueOf turns a null message into "null" rather than passing null on.
 */
package quaveFen;

import android.util.Log;

/**
 * 发现SDK日志，输出到android.util.Log
 */
public class DiscoveryLog {

    private static final String TAG = "Discovery";

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    /**
     * log writes at info level, exactly like info.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    /**
     * notice is the default-tag form of warn.
     */
    public static void notice(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * trace logs at verbose level under the default tag.
     */
    public static void trace(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
