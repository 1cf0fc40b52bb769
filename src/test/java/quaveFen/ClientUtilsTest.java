/*
 * Checks helpers of the client one at a time under Robolectric, after setUp initialises the SDK
 * with app id 1. The tests cover feature reports forwarded to whatever IReportService is
 * registered at the moment of the call, and the grouping of error codes into types. They also
 * cover network and storage answers read from the shadowed system services, the weight, counters
 * and status of WeightedLifeCycle, and the callbacks of ExposureView and ClickTouchListener. The
 * test that swaps the report service restores it in a finally block, so a failure cannot leave the
 * swap in place.
 */
package quaveFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ep.common.adapt.ServiceCenter;
import com.tencent.ep.common.adapt.iservice.IReportService;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.qqpim.discovery.internal.model.ClickDataModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The client's helpers: feature reports, error types, network, storage, ad life cycles and views. */
@RunWith(RobolectricTestRunner.class)
public class ClientUtilsTest {

    @Before
    public void setUp() {
        ShanHuAD.init(RuntimeEnvironment.getApplication(), null, 1);
    }

    @Test
    public void featureReportsReachTheReportServiceWhenThereIsOne() {
        // Saved so the finally block can put it back.
        IReportService saved = ServiceCenter.get(IReportService.class);
        final List<String> got = new ArrayList<>();
        // The lambda records each call as "id:value:num".
        ServiceCenter.register(IReportService.class, (id, value, num) -> got.add(id + ":" + value + ":" + num));
        try {
            FeatureReportProxy.getInstance().reportString(501, "shown", 2);
            // With null registered, the second report has nowhere to go and must be dropped
            // without throwing.
            ServiceCenter.register(IReportService.class, null);
            FeatureReportProxy.getInstance().reportString(502, "dropped", 1);
        } finally {
            ServiceCenter.register(IReportService.class, saved);
        }
        // Only the first report arrived.
        assertEquals(Arrays.asList("501:shown:2"), got);
    }

    @Test
    public void errorTypesFollowGroupAndLastDigits() {
        assertEquals(ErrorCodes.TYPE_NONE, ErrorCodes.getErrorType(-2053));
        // -1003 and -7003 differ in the thousands digit yet share a type, while -6001 and -2053
        // give other types.
        assertEquals(ErrorCodes.TYPE_2, ErrorCodes.getErrorType(-1003));
        assertEquals(ErrorCodes.TYPE_2, ErrorCodes.getErrorType(-7003));
        assertEquals(ErrorCodes.TYPE_3, ErrorCodes.getErrorType(-6001));
    }

    @Test
    public void networkAndStorageAreReadFromTheSystem() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // Robolectric's shadow lets the test choose the active network.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        assertTrue(NetworkUtil.isWifiConnected());
        shadowOf(cm).setActiveNetworkInfo(mobile);
        // A connected mobile network does not count as Wi-Fi.
        assertFalse(NetworkUtil.isWifiConnected());

        // Still true with the connected mobile network active.
        assertTrue(NetworkUtil.hasConnectedNetwork());
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
        // The active network is still the connected mobile one, yet the answer turns false once
        // the Wi-Fi and mobile entries are both disconnected, so it comes from those per-type
        // entries.
        assertFalse(NetworkUtil.hasConnectedNetwork());

        // The same directory the platform reports.
        assertEquals(Environment.getExternalStorageDirectory(), StorageUtil.getExternalStorageDir());
    }

    @Test
    public void lifeCycleRaisesPriorityAndEndsAvailability() {
        WeightedLifeCycle item = new WeightedLifeCycle();
        // Ten minutes ahead, in seconds, so expiry does not end availability during the test.
        item.expireTime = (int) (System.currentTimeMillis() / 1000) + 600;
        item.remainDisplayCount = 2;
        item.remainClickCount = 1;
        assertTrue(item.isAvailable());
        // The weight goes to 1 after onDisplay(0) and to 3 after two onDisplay(5) calls, and each
        // display takes one from remainDisplayCount.
        item.onDisplay(0);
        assertEquals(1, item.weight);
        item.onDisplay(5);
        item.onDisplay(5);
        assertEquals(3, item.weight);
        assertEquals(0, item.remainDisplayCount);
        // Two displays used up the two allowed, which ends availability.
        assertFalse(item.isAvailable());

        WeightedLifeCycle other = new WeightedLifeCycle();
        other.expireTime = item.expireTime;
        other.onDisplay(4);
        other.onShow();
        // One display and one show take a new item to weight 6.
        assertEquals(6, other.weight);
        other.onLoad();
        other.onError();
        // Status after a load and then an error; only the final value is checked.
        assertEquals(10, other.getStatus());
        List<AdItem> items = new ArrayList<>(Arrays.asList(other, item));
        Collections.sort(items);
        // Sorting puts item (weight 3) before other (weight 6).
        assertEquals(Arrays.asList(item, other), items);

        assertTrue(other.isAvailable());
        other.onClose();
        // Closing ends availability although expiry is still ten minutes away.
        assertFalse(other.isAvailable());
        // a disabled item keeps its weight; shows count the clicks left down to zero
        other.enabled = false;
        other.remainClickCount = 1;
        other.onShow();
        other.onShow();
        // Two shows while disabled leave the weight at 6, and the one remaining click drops to 0,
        // not -1.
        assertEquals(6, other.weight);
        assertEquals(0, other.remainClickCount);
    }

    @Test
    public void viewsReportVisibilityAndTouchPoints() {
        // setup() takes the activity to resumed, so its window is shown when content is set.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> seen = new ArrayList<>();
        FrameLayout root = new FrameLayout(activity);
        root.addView(new ExposureView(activity, new ViewVisibilityListener() {
            public void onViewVisible(View v) { seen.add("visible"); }
            public void onViewHidden(View v) { seen.add("hidden"); }
        }));
        // Attaching the view under the shown window gives the first "visible".
        activity.setContentView(root);
        // attached to the shown window it is visible; the window hidden, then the view removed, are hidden
        root.dispatchWindowVisibilityChanged(View.INVISIBLE);
        root.removeAllViews();
        // The list holds the calls in the order they came.
        assertEquals(Arrays.asList("visible", "hidden", "hidden", "hidden"), seen);

        final List<ClickDataModel> data = new ArrayList<>();
        View ad = new View(activity);
        // Laid out at 300 by 200 so the touch data has a size to report.
        ad.layout(0, 0, 300, 200);
        // data::add receives each ClickDataModel the listener hands on.
        ad.setOnTouchListener(new ClickTouchListener(data::add));
        long t = SystemClock.uptimeMillis();
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 20f, 0));
        // Down at 10,20 and up at 11,22, both inside the view's bounds.
        ad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 11f, 22f, 0));
        assertEquals(2, data.size());
        ClickDataModel click = data.get(1);
        // Both events pass the same object, filled in place, so after the up it holds the size and
        // both points.
        assertSame(data.get(0), click);
        assertEquals("300x200 10.0,20.0 11.0,22.0", click.view_w + "x" + click.view_h + " " + click.down_x + ","
                + click.down_y + " " + click.up_x + "," + click.up_y);
    }
}
