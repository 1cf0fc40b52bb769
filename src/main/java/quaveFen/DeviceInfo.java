/*
 * Reads the model from Build and the screen size from DiscoverySdk's application context, which
 * must be set before getScreenSize is called.
 */
package quaveFen;

import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.qqpim.discovery.DiscoverySdk;

/**
 * 广告位请求中携带的设备信息
 */
public class DeviceInfo {

    /**
     * 机型
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 屏幕分辨率，宽*高（像素）
     */
    public static String getScreenSize() {
        DisplayMetrics metrics = DiscoverySdk.getInstance().getApplicationContext().getResources().getDisplayMetrics();
        // For example 1080 by 1920 pixels gives "1080*1920".
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }
}
