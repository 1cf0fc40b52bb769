/*
 * Robolectric tests that take ads from loading through showing, clicking, downloading, installing
 * and activation, and check what the listener and the reporter hear. Each test gets a ready
 * Activity from TestHost, loads two ads with load, and places one in an ADContainer with show. It
 * then clicks the shared view or sends system broadcasts, and waits with TestHost.await for
 * callbacks that arrive off the test thread. Heard records callback names in order, so tests can
 * compare whole sequences, and its flags set the listener's answers. The last test starts new
 * engines and reads TMSDKContext fields by reflection.
 */
package coral.h5.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.TMSDKContext;
import com.tz.sdk.TestHost;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.coral.task.TaskResult;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADEvent;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.report.ReporterBase;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.module.Coral;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShowAndDownloadTest {

    /** Records what an ad's listener hears; the answers are set by each test. */
    static class Heard extends CoralADListener {
        /**
         * Entries carry their arguments, for example "openH5 <url>", "failed 205" or "submitted
         * 30"; tests compare this list whole or count entries, so adding a record here changes
         * their expected lists.
         */
        final List<String> seen = new ArrayList<>();
        List<CoralAD> ads;
        ADError error;
        DownloadProcess process;
        /**
         * open and download start true, so pages open and downloads proceed unless a test refuses
         * them; downloaded starts false and is set true only by the test that expects the install
         * page.
         */
        boolean open = true, download = true, downloaded;

        public void onAdLoaded(List<CoralAD> list) { ads = list; }
        public void onAdFailed(ADError e) { error = e; seen.add("failed " + e.getCode()); }
        public boolean onAdShow(CoralAD ad) { seen.add("show"); return false; }
        public boolean onAdClicked(CoralAD ad) { seen.add("click"); return false; }
        public boolean openH5(CoralAD ad, String url) { seen.add("openH5 " + url); return open; }
        public boolean download(DownloadProcess p) { process = p; return download; }
        public boolean onAppDownloading(CoralAD ad, String url) { seen.add("downloading"); return false; }
        public boolean onAppDownloaded(CoralAD ad, String url, String path) { seen.add("downloaded"); return downloaded; }
        public boolean onAppInstalled(CoralAD ad, String url, String path) { seen.add("installed"); return false; }
        public boolean onAppActivated(CoralAD ad, String url, String path) { seen.add("activated"); return true; }
        public void beforeSubmitTask(RewardTask t, CoralAD ad) { seen.add("beforeSubmit"); }
        public void onTaskSubmitSuccess(List<TaskResult> r) { seen.add("submitted " + r.get(0).getCoins()); }
    }

    /**
     * JUnit builds a new instance for each test method, so this captures the reporter in place
     * before the test, and restoreReporter puts it back after a test replaces it.
     */
    final ReporterBase savedReporter = ReporterEngine.reporter;
    Activity activity;
    /**
     * One view is shared by show and the clicks; it is created from the application context and
     * moved into each new container.
     */
    final TextView view = new TextView(TestHost.app());

    @After
    public void restoreReporter() {
        ReporterEngine.reporter = savedReporter;
    }

    /** Loads ads of the kind (a reward ad when taskType > 0) with a new listener; two app ads: the service's, the network's. */
    Heard load(ADType type, int taskType) {
        Heard l = new Heard();
        ADLoader loader = new ADLoader(activity).get(type).count(2);
        if (taskType > 0) {
            // The reward parameters go on only for reward loads; taskType 110 later yields 30
            // coins and 101 yields 50.
            loader.reward(true).with("task_type", taskType).with("account_id", "a").with("login_key", "k");
        }
        loader.load(l);
        // Only onAdLoaded sets ads, so a load that fails never ends this wait with success.
        TestHost.await(() -> l.ads != null);
        return l;
    }

    /** A container on the Activity's content holding the given number of new views. */
    ADContainer container(int children) {
        ADContainer container = new ADContainer(activity);
        // Setting the container as content attaches it to the Activity's window before any ad is
        // placed in it.
        activity.setContentView(container);
        for (int i = 0; i < children; i++) {
            container.addView(new TextView(activity));
        }
        return container;
    }

    /** Shows the listener's ad at the index in a container holding view and waits for its exposure. */
    ADContainer show(Heard l, int index) {
        ADContainer container = container(0);
        container.addView(view);
        container.setAdModel(l.ads.get(index), l);
        TestHost.await(() -> l.seen.contains("show"));
        return container;
    }

    /**
     * Returns the code passed to onAdFailed, or -1 if none came; idling the main looper first runs
     * any failure callback posted there.
     */
    int failCode(ADModel ad, int children) {
        Heard l = new Heard();
        container(children).setAdModel(ad, l);
        shadowOf(Looper.getMainLooper()).idle();
        return l.error == null ? -1 : l.error.getCode();
    }

    @Test
    public void shownAdIsWrappedAndReportsShowAndClick() {
        activity = TestHost.readyActivity();
        // a card registers its view with the ad's meta info, an interstitial on its own
        for (ADType type : new ADType[]{ADType.CARD, ADType.INTERSTITIAL}) {
            Heard l = load(type, 0);
            ADContainer container = show(l, 0);

            // The shown ad wraps the container's content: container → NativeAdContainer →
            // FrameLayout → view, with the container left holding a single child.
            NativeAdContainer nativeContainer = (NativeAdContainer) container.getChildAt(0);
            FrameLayout frame = (FrameLayout) nativeContainer.getChildAt(0);
            assertEquals(1, container.getChildCount());
            assertSame(view, frame.getChildAt(0));
            view.performClick();
            TestHost.await(() -> l.seen.contains("click"));
            // The page request is heard before the click, and nothing else is heard in between.
            assertEquals(List.of("show", "openH5 " + l.ads.get(0).getH5Url(), "click"), l.seen);
            // Android refuses to add a view that still has a parent, so the view is detached here
            // for the next type's show to add it again.
            frame.removeView(view);
        }
    }

    @Test
    public void showErrorsReachOnAdFailed() {
        activity = TestHost.readyActivity();
        CoralAD ad = load(ADType.NATIVE, 0).ads.get(0);
        CoralAD other = new CoralAD(new AdDisplayModel());
        // other shares the real ad's extra but has a new, empty display model; the test expects
        // 206 for it, where the bare CoralAD gives 205.
        other.setExtra(ad.getExtra());

        assertEquals(205, failCode(new CoralAD(), 1));
        assertEquals(206, failCode(other, 1));
        // The same valid ad fails with 208 when the container has no child views.
        assertEquals(208, failCode(ad, 0));
        Heard l = new Heard();
        ADEngine engine = ADEngine.getInstance(activity);
        ((Coral) engine.getModule(ADSource.CORAL)).buildView(ad, null, l);
        assertEquals(207, l.error.getCode());
        // Clearing the modules comes last because the earlier cases need the Coral module; with
        // none left the valid ad fails with 202.
        engine.modules.clear();
        assertEquals(202, failCode(ad, 1));
    }

    @Test
    public void appStatusCodesReachTheListenerOnceAndTheReporter() {
        activity = TestHost.readyActivity();
        // The reporter may be called off the test thread, so the list is synchronized.
        final List<ADEvent> events = Collections.synchronizedList(new ArrayList<>());
        ReporterEngine.reporter = new ReporterBase() {
            @Override
            public void onAdEvent(ADEvent event, ADModel adModel) {
                events.add(event);
            }
        };
        Heard l = load(ADType.APP_DOWNLOAD, 0);
        show(l, 1); // the network's app ad: it downloads the app and tells status codes only
        view.performClick();
        TestHost.await(() -> l.seen.contains("downloading"));
        // A second click comes before any broadcast, so two sets of waits are pending when the
        // broadcasts arrive.
        view.performClick();
        // each click set the service waiting for the download and the install: two codes each
        TestHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:" + l.ads.get(1).getPackageName())));
        TestHost.await(() -> l.seen.contains("activated"));
        // Idling lets main-thread callbacks posted after activation run before the lists are
        // compared.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("show", "click", "downloading", "click", "downloaded", "installed", "activated"), l.seen);
        assertEquals(List.of(ADEvent.Show, ADEvent.Click, ADEvent.Download_Start, ADEvent.Click,
                ADEvent.Download_Success, ADEvent.Install_Success, ADEvent.Activated), events);
    }

    @Test
    public void h5AdAsksListenerOpensPageAndSubmitsTaskOnce() {
        activity = TestHost.readyActivity();
        Heard l = load(ADType.NATIVE, 110);
        show(l, 0);
        String url = l.ads.get(0).getH5Url();
        // With openH5 answering false, the click must start no Activity.
        l.open = false;
        view.performClick();
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());
        l.open = true;
        // Each accepted click starts one ACTION_VIEW Intent for the ad's H5 URL.
        for (int i = 0; i < 2; i++) {
            view.performClick();
            Intent page = shadowOf(TestHost.app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(url, page.getDataString());
        }
        // the clicks reach the listener on the main thread while the task is submitted on a worker
        TestHost.await(() -> l.seen.contains("submitted 30") && Collections.frequency(l.seen, "click") == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("show", "openH5 " + url, "openH5 " + url, "beforeSubmit", "openH5 " + url),
                l.seen.subList(0, 5));
        // Nine entries: show, three openH5, three click, one beforeSubmit and one submitted, so
        // the task is submitted once across three clicks.
        assertEquals(9, l.seen.size());
    }

    @Test
    public void appAdDownloadsOffersInstallAndLaunchesTheApp() throws Exception {
        activity = TestHost.readyActivity();
        Heard l = load(ADType.APP_DOWNLOAD, 101);
        l.downloaded = true;
        show(l, 0);
        view.performClick();
        TestHost.await(() -> l.seen.contains("click"));
        String pkg = l.ads.get(0).getPackageName();
        DownloadManager dm = TestHost.app().getSystemService(DownloadManager.class);
        // The shadow DownloadManager keeps the request under the id the SDK handed to download,
        // which checks that the queued URI is the ad's download URL.
        DownloadManager.Request request = shadowOf(dm).getRequest(l.process.getId());
        assertEquals(l.ads.get(0).getDownloadUrl(), shadowOf(request).getUri().toString());

        // the host's download manager finishes the file
        File apk = new File(l.process.getLocalFilePath());
        // The non-short-circuit | runs both calls, and the check passes if either the directory or
        // the file was created.
        assertTrue(apk.getParentFile().mkdirs() | apk.createNewFile());
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The fake cursor answers the query for this download's row with a _data column that holds
        // the file's path.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(List.of("_data"));
        row.setResults(new Object[][]{{apk.getPath()}});
        shadowOf(TestHost.app().getContentResolver()).setCursor(
                Uri.parse("content://downloads/all_downloads/" + l.process.getId()), row);
        // This broadcast carries the download id, unlike the one in the status-code test.
        TestHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, l.process.getId()));
        TestHost.await(() -> l.seen.contains("submitted 50"));

        // After the download, the stored record is in state 1 and holds the file's path.
        AppRetainModel record = retained(pkg);
        assertEquals(1, record.state);
        assertEquals(apk.getPath(), record.apkPath);
        // The install page is opened on the file through a content URI instead of the raw path.
        Intent install = shadowOf(TestHost.app()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.tz.sdk.core.tzprovider/tz_download/Download/" + apk.getName(),
                install.getDataString());

        // the user installs the app, which has a launcher activity
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(TestHost.app().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(TestHost.app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(TestHost.app().getPackageManager()).addIntentFilterForActivity(main, launcher);
        TestHost.app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(main, shadowOf(TestHost.app()).getNextStartedActivity().getComponent());
        record = retained(pkg);
        // After install the record moves to state 2 with one click counted.
        assertEquals(2, record.state);
        assertEquals(1, record.clickNum);
        assertEquals(1, Collections.frequency(l.seen, "beforeSubmit"));
        assertEquals(1, Collections.frequency(l.seen, "submitted 50"));
        assertTrue(l.seen.indexOf("activated") > l.seen.indexOf("installed"));
        for (String step : List.of("downloading", "downloaded", "installed", "activated")) {
            assertEquals(step, 1, Collections.frequency(l.seen, step));
        }
    }

    @Test
    public void failedAppDownloadIsNeitherReportedNorInstalled() {
        activity = TestHost.readyActivity();
        Heard l = load(ADType.APP_DOWNLOAD, 101);
        show(l, 0);
        view.performClick();
        TestHost.await(() -> l.seen.contains("click"));
        DownloadManager dm = TestHost.app().getSystemService(DownloadManager.class);
        // The request is marked failed before the completion broadcast, so no downloaded callback
        // or install page should follow.
        shadowOf(shadowOf(dm).getRequest(l.process.getId())).setStatus(DownloadManager.STATUS_FAILED);
        TestHost.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, l.process.getId()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(l.seen.contains("downloaded"));
        assertNull(shadowOf(TestHost.app()).getNextStartedActivity());

        // the host opens the app it had already, and reports it, with no record kept of it
        l.process.reportAppActivated();
        assertTrue(l.seen.contains("activated"));
        // No record was stored for the package.
        assertNull(retained(l.ads.get(0).getPackageName()));
    }

    static AppRetainModel retained(String pkg) {
        // A missing key gives the default "", which Gson turns into null, so null here means no
        // record.
        return new Gson().fromJson(AppRetainSpUtil.getISharePreferenceImp().getString(pkg, ""), AppRetainModel.class);
    }

    /** A field the coin-service stand-in keeps from init. */
    static Object tms(String name) throws Exception {
        // The fields are static, hence get(null); setAccessible lets them be read even if not
        // public.
        Field f = TMSDKContext.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    @Test
    public void coralInitTakesServerFlagsAndPolledGuid() throws Exception {
        // With log on and auto network switch off, init sets server to "localhost", logEnabled to
        // true and autoConnection to false, and the GUID is polled until it matches the config's
        // uuid.
        ADEngine engine = TestHost.newEngine();
        ADEngineConfig config = new ADEngineConfig.Builder(TestHost.app()).source(ADSource.CORAL)
                .log(true).allowAutoNetworkSwitch(false).build();
        engine.start(config, null);
        assertEquals("localhost", tms("server"));
        assertEquals(true, tms("logEnabled"));
        assertEquals(false, tms("autoConnection"));
        TestHost.await(() -> TMSDKContext.getGUID().equals(config.getUuid()));

        TestHost.newEngine().start(new ADEngineConfig.Builder(TestHost.app()).source(ADSource.CORAL)
                .forTest(true).build(), null);
        assertEquals("127.0.0.1", tms("server"));
        assertEquals(false, tms("logEnabled"));
        assertEquals(true, tms("autoConnection"));

        android.os.Bundle metaData = shadowOf(TestHost.app().getPackageManager())
                .getInternalMutablePackageInfo("com.tz.sdk.core").applicationInfo.metaData;
        // A blank CORAL_SERVER meta-data value makes init use the online server instead.
        metaData.putString("CORAL_SERVER", " ");
        TestHost.newEngine().start(new ADEngineConfig.Builder(TestHost.app()).source(ADSource.CORAL).build(), null);
        // The value is put back to "localhost", the server the first case read.
        metaData.putString("CORAL_SERVER", "localhost");
        assertEquals(new Coral().mOnlineServer, tms("server"));
    }
}
