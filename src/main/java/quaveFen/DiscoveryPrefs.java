/*
 * Persists per-position ad request state in a private SharedPreferences file opened from the
 * DiscoverySdk application context. Per-position values use the key name followed by the id, so a
 * request time for id 12 is stored under "requesttime12". Writes use apply, which stores to disk
 * in the background.
 */
package quaveFen;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqpim.discovery.DiscoverySdk;

public class DiscoveryPrefs {


    private final String prefsName = "Discovery_Sp_0";
    private final String requestTimeKey = "requesttime";
    private final String feedbackSwitchKey = "feedback_switch";
    private final String adSwitchSlopKey = "ad_switch_slop";
    private final String preAdRequestStateKey = "pre_ad_request_state";

    private SharedPreferences prefs;

    /**
     * DiscoverySdk must already have an application context when this is constructed.
     */
    public DiscoveryPrefs() {
        prefs = DiscoverySdk.getInstance().getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void saveRequestTime(int containerId, long time) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(requestTimeKey + containerId, time);
        edit.apply();
    }

    public boolean isPreAdRequestState(int pid) {
        // Defaults to true, so a position never recorded counts as ready for a request.
        return prefs.getBoolean(preAdRequestStateKey + pid, true);
    }

    public long getRequestTime(int containerId) {
        // -1 means no request time has been saved for this id, or onPositionPush has cleared it.
        return prefs.getLong(requestTimeKey + containerId, -1);
    }

    public void setAdSwitchSlop(int adSwitchSlop) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(adSwitchSlopKey, adSwitchSlop);
        edit.apply();
    }

    public void setFeedbackSwitch(boolean feedbackSwitch) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(feedbackSwitchKey, feedbackSwitch);
        edit.apply();
    }

    public boolean isFeedbackSwitch() {
        return prefs.getBoolean(feedbackSwitchKey, true);
    }

    public int getAdSwitchSlop(int containerId) {
        // containerId is not part of the key. Every container reads the one shared slop value,
        // which is -1 if it was never set.
        return prefs.getInt(adSwitchSlopKey, -1);
    }

    public void onPositionPush(int pid) {
        // A pushed position is asked for again at once.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(preAdRequestStateKey + pid, true);
        edit.remove(requestTimeKey + pid);
        edit.apply();
    }

    public void setPreAdRequestState(int pid, boolean adRequestState) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(preAdRequestStateKey + pid, adRequestState);
        edit.apply();
    }
}
