/*
 * Answers connectivity questions using the Android ConnectivityManager on the SDK application
 * context. Both checks swallow failures and answer false, so callers can't tell an error from
 * being offline.
 */
package quaveFen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qqpim.discovery.DiscoverySdk;

/**
 * 
 * 网络工具类
 *
 */
public class NetworkUtil
{

    private static final String TAG = "NetworkUtil";

    /**
     * Returns null if the service lookup throws; a null context ends here as null too, since the
     * call on it throws and is caught.
     */
    public static ConnectivityManager getConnectivityManager(final Context c)
    {
        ConnectivityManager ret = null;

        try
        {
            ret = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * 判断当前网络是否是WiFi网络
     *
     * @return
     */
    public static boolean isWifiConnected()
    {
        boolean ret = false;

        NetworkInfo networkInfo = null;
        try
        {
            // If getConnectivityManager returns null, the call on it throws, the catch logs the
            // error and networkInfo stays null, giving false.
            networkInfo = getConnectivityManager(DiscoverySdk.getInstance().getApplicationContext()).getActiveNetworkInfo();
        }
        catch (Exception e)
        {
            networkInfo = null;

            DiscoveryLog.info("getActiveNetworkInfo",
                    " getActiveNetworkInfo --- \n" + e.getMessage());
        }

        // Only the active network counts, so a connected Wi-Fi that is not the active network
        // gives false.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            ret = true;
        }

        return ret;
    }

    /**
     * 是否有任一已连接的网络
     *
     * @return
     */
    public static boolean hasConnectedNetwork()
    {
        try
        {
            ConnectivityManager connectivity = getConnectivityManager(DiscoverySdk.getInstance().getApplicationContext());

            if (connectivity == null)
                return false;

            NetworkInfo[] infos = connectivity.getAllNetworkInfo();

            if (infos == null)
                return false;

            // Returns true as soon as any network reports CONNECTED, whatever its type; an empty
            // array falls through to false.
            for (int i = 0; i < infos.length; i++)
            {
                if (infos[i].getState() == NetworkInfo.State.CONNECTED)
                    return true;
            }
        } catch (Throwable e) {
            // Catches Throwable, so any failure in the lookup or the loop ends in false.
            DiscoveryLog.debug(TAG, e.getMessage());
        }

        return false;
    }
}
