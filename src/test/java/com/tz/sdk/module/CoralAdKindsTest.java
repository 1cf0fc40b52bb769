/*
 * Loads each Coral ad kind from an Activity prepared by TestHost.readyActivity and checks what it
 * delivers: served ad fields, views placed in containers, countdowns, playback and page events,
 * and the error codes for bad contexts or extras. Every listener subclass appends what it hears to
 * the shared seen list; a test clears the list, starts a load, then lets TestHost.await run the
 * main looper until enough entries have arrived, since results come asynchronously. The failure
 * helpers expect exactly one CoralAdError. User actions are simulated by finding views by tag,
 * such as ad_close, and clicking them.
 */
package com.tz.sdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.tmsdk.module.coin.AdConfig;
import com.tz.sdk.TestHost;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.ad.type.CoralVideoFeed;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.CoralBannerListener;
import com.tz.sdk.coral.callback.CoralInfoFeedListener;
import com.tz.sdk.coral.callback.CoralSplashImageListener;
import com.tz.sdk.coral.callback.CoralVideoFeedListener;
import com.tz.sdk.coral.callback.CoralVideoListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ad.coral.sdk.CoralAdError;

/** Each Coral ad kind loaded as an app loads it, through AdRequest, its loader and the ad-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CoralAdKindsTest {

    /**
     * Resumed Activity from readyActivity, which also grants permissions and starts Coral before
     * each test.
     */
    private Activity activity;
    /** What the listeners heard, in order. */
    private final List<Object> seen = new ArrayList<>();

    @Before
    public void setUp() {
        activity = TestHost.readyActivity();
    }

    /**
     * extras alternate key and value, so an odd count throws at the last key.
     */
    private void load(Context ctx, ADType type, int count, CoralADListener listener, Object... extras) {
        ADLoader loader = new ADLoader(ctx).get(type).count(count);
        for (int i = 0; i < extras.length; i += 2) {
            loader.with((String) extras[i], extras[i + 1]);
        }
        loader.load(listener);
    }

    /** Waits until the listeners heard n things (or more). */
    private void awaitSeen(int n) {
        // At least n, so callbacks arriving later cannot make the wait miss; callers check exact
        // counts themselves.
        TestHost.await(() -> seen.size() >= n);
    }

    /**
     * Moves the looper clock by whole seconds at once, enough for timers such as video playback to
     * run out.
     */
    private void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Looks only in the activity's window, so a view removed from it yields null.
     */
    private View tagged(String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    /** Loads with the listener and returns the error it failed with. */
    private ADError failure(Context ctx, ADType type, CoralADListener listener, Object... extras) {
        // Always loads one ad and expects exactly one entry, a CoralAdError; the assertion message
        // prints whatever arrived instead.
        seen.clear();
        load(ctx, type, 1, listener, extras);
        awaitSeen(1);
        assertEquals(1, seen.size());
        assertTrue(String.valueOf(seen.get(0)), seen.get(0) instanceof CoralAdError);
        return (ADError) seen.get(0);
    }

    private int failCode(Context ctx, ADType type, CoralADListener listener, Object... extras) {
        return failure(ctx, type, listener, extras).getCode();
    }

    class Plain extends CoralADListener {
        @Override
        public void onAdLoaded(List<CoralAD> ads) { seen.add(ads); }
        @Override
        public void onAdFailed(ADError error) { seen.add(error); }
    }

    /**
     * Clicks return false, so by IADLoaderListener's rule no task is submitted.
     */
    class Banner extends CoralBannerListener {
        @Override
        public void onAdLoaded(View view) { seen.add(view); }
        @Override
        public void onAdClosed() { seen.add("closed"); }
        @Override
        public boolean onAdClicked(CoralAD ad) { seen.add("clicked"); return false; }
        @Override
        public void onAdFailed(ADError error) { seen.add(error); }
    }

    /**
     * The splash kind hands onAdLoaded a null list, so this records "present null".
     */
    class Splash extends CoralSplashImageListener {
        @Override
        public void onAdLoaded(List<CoralAD> ads) { seen.add("present " + ads); }
        @Override
        public void onAdTimeTick(long tick) { seen.add(tick); }
        @Override
        public void onAdTimesUp() { seen.add("times up"); }
        @Override
        public void onAdFailed(ADError error) { seen.add(error); }
    }

    /**
     * Records the ad itself first, then event strings carrying the video URL, which is null for
     * full-screen ads.
     */
    class Video extends CoralVideoListener {
        @Override
        public void onAdLoaded(List<CoralAD> ads) { seen.add(ads.get(0)); }
        @Override
        public boolean onAdShow(CoralAD ad) { seen.add("played"); return false; }
        @Override
        public boolean onVideoFinished(CoralAD ad, String url) { seen.add("finished " + url); return false; }
        @Override
        public boolean onVideoClosed(CoralAD ad, String url) { seen.add("closed " + url); return false; }
        @Override
        public void onVideoSkipped(CoralAD ad, String url) { seen.add("skipped " + url); }
        @Override
        public void onAdFailed(ADError error) { seen.add(error); }
    }

    class Feed extends CoralInfoFeedListener {
        @Override
        public void onAdViewLoaded(List<View> views) { seen.add(views); }
        @Override
        public void onDislikeClicked() { seen.add("dislike"); }
        @Override
        public boolean onAdShow(CoralAD ad) { seen.add("show"); return false; }
        @Override
        public void onAdFailed(ADError error) { seen.add(error); }
    }

    /**
     * enter prints the whole Item, the other events only its position.
     */
    class Content extends CoralVideoFeedListener {
        @Override
        public void onAdLoaded(Fragment fragment) { seen.add(fragment); }
        @Override
        public void onPageEnter(CoralVideoFeed.Item item) { seen.add("enter " + item); }
        @Override
        public void onPageLeave(CoralVideoFeed.Item item) { seen.add("leave " + item.position); }
        @Override
        public void onPagePause(CoralVideoFeed.Item item) { seen.add("page pause " + item.position); }
        @Override
        public void onPageResume(CoralVideoFeed.Item item) { seen.add("page resume " + item.position); }
        @Override
        public void onVideoStart(CoralVideoFeed.Item item) { seen.add("start " + item.position); }
        @Override
        public void onVideoPaused(CoralVideoFeed.Item item) { seen.add("pause " + item.position); }
        @Override
        public void onVideoResume(CoralVideoFeed.Item item) { seen.add("resume " + item.position); }
        @Override
        public void onVideoCompleted(CoralVideoFeed.Item item) { seen.add("completed " + item.position); }
        @Override
        public void onAdFailed(ADError error) { seen.add(error); }
    }

    /**
     * Fails with the recorded entry as message when the first thing heard is not a list.
     */
    @SuppressWarnings("unchecked")
    private List<CoralAD> loaded(ADType type, int count, Object... extras) {
        seen.clear();
        load(activity, type, count, new Plain(), extras);
        awaitSeen(1);
        assertTrue(String.valueOf(seen.get(0)), seen.get(0) instanceof List);
        return (List<CoralAD>) seen.get(0);
    }

    @Test
    public void listKindsGiveServedAdsAndLeaveOutInstalledApps() {
        // kind, position of its business, format the loader asks for
        Object[][] kinds = {{ADType.NATIVE, 1006, 4}, {ADType.CARD, 1003, 1}, {ADType.INTERSTITIAL, 1005, 5}};
        for (Object[] kind : kinds) {
            List<CoralAD> ads = loaded((ADType) kind[0], 1);
            assertEquals(1, ads.size());
            CoralAD ad = ads.get(0);
            // For NATIVE the key is "1006-4-0": position, format, index; the URLs follow the same
            // pattern.
            String key = kind[1] + "-" + kind[2] + "-0";
            String url = "http://localhost/ad/" + kind[1] + "/" + kind[2] + "/0";
            assertEquals("Ad " + key, ad.getTitle());
            // Each of these three kinds gets the same size, 968x300, in its description.
            assertEquals("Ad 0 of position " + kind[1] + ", 968x300", ad.getDescription());
            assertEquals("Open", ad.getCta());
            assertEquals(url + "/image.png", ad.getImage());
            assertEquals(url + "/icon.png", ad.getIcon());
            assertEquals(url + "/page.html", ad.getH5Url());
            assertEquals(String.valueOf(kind[1]), ad.getPositionId());
            assertEquals("-1", ad.getAdType());
            assertEquals(key, ad.getUniqueKey());
            assertNotNull(ad.getExtra());
        }

        // Installing the package of index 1 makes it an installed app for the next load.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "ad.app.p1001.n1";
        shadowOf(activity.getPackageManager()).installPackage(installed);
        List<CoralAD> apps = loaded(ADType.APP_DOWNLOAD, 3);
        // Three asked, index 1 left out: two remain, in served order.
        assertEquals(2, apps.size());
        assertEquals("ad.app.p1001.n0", apps.get(0).getPackageName());
        assertEquals("http://localhost/ad/1001/3/0/app.apk", apps.get(0).getDownloadUrl());
        assertEquals("Install", apps.get(0).getCta());
        assertEquals("ad.app.p1001.n2", apps.get(1).getPackageName());
        // With EXCLUDE_INSTALLED_PACKAGE false all three come back; a non-boolean value fails with
        // 313.
        assertEquals(3, loaded(ADType.APP_DOWNLOAD, 3, CoralAD.Key.EXCLUDE_INSTALLED_PACKAGE, false).size());
        assertEquals(313, failCode(activity, ADType.APP_DOWNLOAD, new Plain(), CoralAD.Key.EXCLUDE_INSTALLED_PACKAGE, "yes"));
    }

    @Test
    public void bannerIsPlacedInItsContainerAndClosesOrFailsOnBadExtras() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A refresh time of 0 is accepted here, unlike 29 below.
        load(activity, ADType.BANNER, 1, new Banner(), CoralAD.Key.BANNER_CONTAINER_VIEW_GROUP, container,
                CoralAD.Key.BANNER_REFRESH_TIME, 0);
        awaitSeen(1);
        View banner = (View) seen.get(0);
        // The banner view is both reported and added to the given container.
        assertSame(banner, container.getChildAt(0));
        banner.performClick();
        awaitSeen(2);
        // Closing through the ad_close view reports closed and removes the banner.
        banner.findViewWithTag("ad_close").performClick();
        awaitSeen(3);
        assertEquals(List.of("clicked", "closed"), seen.subList(1, 3));
        assertEquals(0, container.getChildCount());

        // An application context instead of an Activity gives 302; a container that is not a
        // ViewGroup gives 310.
        assertEquals(302, failCode(TestHost.app(), ADType.BANNER, new Banner()));
        assertEquals(310, failCode(activity, ADType.BANNER, new Banner(), CoralAD.Key.BANNER_CONTAINER_VIEW_GROUP, "x"));
        // 30 passed as a long gives 311, while the int 29 gives 312.
        assertEquals(311, failCode(activity, ADType.BANNER, new Banner(), CoralAD.Key.BANNER_REFRESH_TIME, 30L));
        assertEquals(312, failCode(activity, ADType.BANNER, new Banner(), CoralAD.Key.BANNER_REFRESH_TIME, 29));
    }

    @Test
    public void splashCountsDownInItsContainerUntilTimesUpOrSkipped() {
        FrameLayout container = new FrameLayout(activity);
        View skip = new View(activity);
        load(activity, ADType.SPLASH_IMAGE, 1, new Splash(), CoralAD.Key.SPLASH_IMAGE_CONTAINER_VIEW_GROUP, container,
                CoralAD.Key.SPLASH_IMAGE_SKIP_VIEW, skip);
        // Seven entries: the load, five ticks counting remaining milliseconds from 5000 down to
        // 1000, and times up.
        awaitSeen(7);
        assertEquals(List.of("present null", 5000L, 4000L, 3000L, 2000L, 1000L, "times up"), seen);
        // Once time is up the splash view is gone from the container.
        assertEquals(0, container.getChildCount());

        seen.clear();
        load(activity, ADType.SPLASH_IMAGE, 1, new Splash(), CoralAD.Key.SPLASH_IMAGE_CONTAINER_VIEW_GROUP, container,
                CoralAD.Key.SPLASH_IMAGE_SKIP_VIEW, skip);
        awaitSeen(2);
        // After the load and the first tick, the splash view sits in the container.
        assertEquals(1, container.getChildCount());
        // Skipping ends the countdown at once, with times up right after the first tick.
        skip.performClick();
        awaitSeen(3);
        assertEquals(List.of("present null", 5000L, "times up"), seen);

        // Leaving out the skip view gives 307.
        assertEquals(307, failCode(activity, ADType.SPLASH_IMAGE, new Splash(),
                CoralAD.Key.SPLASH_IMAGE_CONTAINER_VIEW_GROUP, container));
    }

    @Test
    public void videosPlayAtOnceAndReportTheirEnd() {
        // With no extras a reward video plays at once: its ad and played arrive together.
        load(activity, ADType.REWARD_VIDEO, 1, new Video());
        awaitSeen(2);
        // Position 1010, format 8, index 0 in the served URL pattern.
        String url = "http://localhost/ad/1010/8/0/video.mp4";
        assertEquals(url, ((CoralAD) seen.get(0)).getVideoUrl());
        // Fifteen seconds of looper time run the video to its end.
        idle(15);
        awaitSeen(3);
        tagged("ad_close").performClick();
        awaitSeen(4);
        assertEquals(List.of("played", "finished " + url, "closed " + url), seen.subList(1, 4));
        // Closing removes the close button from the window.
        assertNull(tagged("ad_close"));

        // the full-screen kind plays the video network's entry; its ad carries no served model
        seen.clear();
        load(activity, ADType.FULL_SCREEN_VIDEO, 1, new Video());
        awaitSeen(2);
        assertEquals("played", seen.get(1));
        // Skip and close are clicked back to back; each is heard with a null URL.
        tagged("ad_skip").performClick();
        tagged("ad_close").performClick();
        awaitSeen(4);
        assertEquals(List.of("skipped null", "closed null"), seen.subList(2, 4));
        seen.clear();
        load(activity, ADType.FULL_SCREEN_VIDEO, 1, new Video());
        awaitSeen(2);
        // Left alone, the full-screen video also reaches finished.
        idle(15);
        awaitSeen(3);
        assertEquals("finished null", seen.get(2));

        seen.clear();
        // With VIDEO_AUTO_PLAY false only the ad arrives; a second of looper time brings no played
        // event.
        load(activity, ADType.REWARD_VIDEO, 1, new Video(), CoralAD.Key.VIDEO_AUTO_PLAY, false);
        awaitSeen(1);
        idle(1);
        assertEquals(1, seen.size());
        // Both video kinds share the checks: application context gives 302, non-boolean auto-play
        // gives 309.
        for (ADType type : new ADType[]{ADType.REWARD_VIDEO, ADType.FULL_SCREEN_VIDEO}) {
            assertEquals(302, failCode(TestHost.app(), type, new Video()));
            assertEquals(309, failCode(activity, type, new Video(), CoralAD.Key.VIDEO_AUTO_PLAY, "yes"));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void infoFeedGivesOneViewWhoseDislikeIsHeard() {
        // Muted is given as a boolean; the int 1 below fails with 314.
        load(activity, ADType.INFO_FEED, 1, new Feed(), CoralAD.Key.INFO_FEED_VIDEO_MUTED, true);
        awaitSeen(1);
        List<View> views = (List<View>) seen.get(0);
        assertEquals(1, views.size());
        FrameLayout list = new FrameLayout(activity);
        list.addView(views.get(0));
        // The show event is awaited only after the view is attached to the window.
        activity.setContentView(list);
        awaitSeen(2);
        // The ad_dislike view reports dislike and removes the ad view from its parent list.
        views.get(0).findViewWithTag("ad_dislike").performClick();
        awaitSeen(3);
        assertEquals(List.of("show", "dislike"), seen.subList(1, 3));
        assertEquals(0, list.getChildCount());

        assertEquals(314, failCode(activity, ADType.INFO_FEED, new Feed(), CoralAD.Key.INFO_FEED_VIDEO_MUTED, 1));
        // A null auto-play-without-wifi value fails with 315.
        assertEquals(315, failCode(activity, ADType.INFO_FEED, new Feed(), CoralAD.Key.INFO_FEED_AUTO_PLAY_WITHOUT_WIFI, null));
    }

    @Test
    public void videoFeedFragmentTellsPageAndVideoEventsOfItsItems() {
        load(activity, ADType.VIDEO_FEED, 1, new Content());
        awaitSeen(1);
        Fragment fragment = (Fragment) seen.get(0);
        // Cleared so only page and video events are compared.
        seen.clear();
        // Lifecycle calls made directly: resume, pause, resume give page pause and pause, then
        // page resume and resume, around item 0.
        fragment.onResume();
        fragment.onPause();
        fragment.onResume();
        // After item 0 completes, the fragment leaves it, enters item 1, an AD item, and starts
        // its video.
        idle(15);
        awaitSeen(11);
        assertEquals(List.of("enter Item{id='1011-10-0', position=0, type=CONTENT}", "start 0",
                "page pause 0", "pause 0", "page resume 0", "resume 0", "completed 0", "leave 0",
                "enter Item{id='1011-10-1', position=1, type=AD}", "start 1"), seen.subList(0, 10));
    }

    @Test
    public void requestErrorsReachTheListener() throws Exception {
        // Banner and splash loaded without their container extras both fail with 308.
        for (ADType type : new ADType[]{ADType.BANNER, ADType.SPLASH_IMAGE}) {
            assertEquals(308, failCode(activity, type, new Plain()));
        }
        // the coin service gives no position for the splash video business
        assertEquals(300, failCode(activity, ADType.SPLASH_VIDEO, new Plain()));
        // a reward task type of no business: the coin service rejects the ad config
        seen.clear();
        // Task type 999 with account and login given fails with 306.
        new ADLoader(activity).get(ADType.CARD).reward(true).with(CoralAD.Key.TASK_TYPE, 999)
                .with(CoralAD.Key.ACCOUNT_ID, "a").with(CoralAD.Key.LOGIN_KEY, "k").load(new Plain());
        awaitSeen(1);
        ADError error = (ADError) seen.get(0);
        assertEquals(306, error.getCode());

        // a position the coin service gives but the ad service has no ad for
        Field position = AdConfig.BUSINESS.class.getDeclaredField("positionId");
        position.setAccessible(true);
        position.setInt(AdConfig.BUSINESS.COIN_CARD_GIVE, -1);
        try {
            error = failure(activity, ADType.CARD, new Plain());
        } finally {
            position.setInt(AdConfig.BUSINESS.COIN_CARD_GIVE, 1003);
        }
        // That ad request fails with 100.
        assertEquals(100, error.getCode());
    }
}
