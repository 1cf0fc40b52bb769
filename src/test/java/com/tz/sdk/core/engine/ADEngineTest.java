/*
 * Runs ADEngine under Robolectric against the package's manifest metadata: a start, shutdown and
 * restart with the state callbacks in order, start failures from a missing app key or an
 * unloadable source, config setters reaching registered modules, and the order in which ADLoader
 * rejects bad requests before passing a valid one to the module. Each test takes a fresh singleton
 * from TestHost, and tests put Recorder stubs into the engine's modules map to watch calls.
 * Results are asserted straight after start or load return, so these paths call back
 * synchronously.
 */
package com.tz.sdk.core.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tz.sdk.TestHost;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.loader.IADLoaderListener;
import com.tz.sdk.core.module.ADModuleError;
import com.tz.sdk.core.module.IADModule;
import com.tz.sdk.core.report.ReporterEngine;
import com.tz.sdk.core.ui.ADContainer;
import com.tz.sdk.module.Coral;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.report.internal.reporter.EventReporter;

@RunWith(RobolectricTestRunner.class)
public class ADEngineTest {

    /** Records the engine's state callbacks in order. */
    static class States implements IADEngineState {
        final List<String> seen = new ArrayList<>();
        public void onStarting() { seen.add("starting"); }
        public void onStarted() { seen.add("started"); }
        public void onFailed(int code, String message) { seen.add("failed " + code + " " + message); }
        public void onIdle() { seen.add("idle"); }
    }

    /** A module that does nothing; each test overrides the call it watches. */
    static class Recorder implements IADModule<ADModel, IADLoaderListener> {
        public ADModuleError init(Context c, ADEngineConfig config) { return ADModuleError.MODULE_OK; }
        public void onConfigChanged(ADEngineConfig config) { }
        public void loadAd(@NonNull Context c, @NonNull ADType type, int count, int width, int height,
                           boolean reward, boolean autoNetworkSwitch, HashMap<String, Object> extras, IADLoaderListener l) { }
        public void buildView(@NonNull ADModel ad, @NonNull ADContainer container, IADLoaderListener l) { }
    }

    /**
     * A successful start also sets up the EventReporter with media and device values taken from
     * the manifest and the config.
     */
    @Test
    public void startLoadsCoralAndReporterThenShutsDownAndStartsAgain() {
        States states = new States();
        ADEngineConfig config = new ADEngineConfig.Builder(TestHost.app()).source(ADSource.CORAL).build();
        // The builder read the app key from the manifest metadata.
        assertEquals("tz_app_key", config.appKey);
        ADEngine engine = TestHost.newEngine();
        engine.start(config, states);

        // Both callbacks have already run when start returns.
        assertEquals(List.of("starting", "started"), states.seen);
        assertEquals(0, engine.getState());
        assertTrue(engine.getModule(ADSource.CORAL) instanceof Coral);
        // EventReporter is the one name ReporterClassNames lists.
        EventReporter reporter = (EventReporter) ReporterEngine.get();
        assertEquals("tz_app_key", reporter.media.getTzKey());
        assertEquals("tz_app_channel", reporter.media.getChannel());
        assertEquals("com.tz.sdk.core", reporter.media.getPackageName());
        assertEquals(config.getSdkVersion(), reporter.device.getSdk());

        engine.shutdown();
        assertEquals(3, engine.getState());
        engine.start(config, states);
        // shutdown reports idle, and the restart appends a second starting-started pair.
        assertEquals(List.of("starting", "started", "idle", "starting", "started"), states.seen);
        assertEquals(0, engine.getState());
    }

    /**
     * Metadata is edited in place through Robolectric's package manager and put back after each
     * case, because later steps read it again.
     */
    @Test
    public void startFailsWithoutUsableConfigOrModule() {
        Bundle metaData = shadowOf(TestHost.app().getPackageManager())
                .getInternalMutablePackageInfo("com.tz.sdk.core").applicationInfo.metaData;
        metaData.remove("TZ_APP_KEY");
        States states = new States();
        ADEngine engine = TestHost.newEngine();
        // With a null config and no app key, the failure arrives as the second callback with
        // ConfigError's text for 30.
        engine.start(null, states);
        assertEquals("failed 30 " + new sdk.internal.core.common.config.ConfigError(30, null).getDescription(),
                states.seen.get(1));
        assertEquals(1, engine.getState());
        metaData.putString("TZ_APP_KEY", "tz_app_key");
        // a host that declares no metadata at all: validation stays on and fails
        ApplicationInfo info = shadowOf(TestHost.app().getPackageManager())
                .getInternalMutablePackageInfo("com.tz.sdk.core").applicationInfo;
        // With no metadata at all the builder returns null instead of a config.
        info.metaData = null;
        assertNull(new ADEngineConfig.Builder(TestHost.app()).build());
        info.metaData = metaData;

        states.seen.clear();
        // Coral starts, then RANDOM's key names no class
        engine.start(new ADEngineConfig.Builder(TestHost.app()).source(ADSource.CORAL, ADSource.RANDOM).build(), states);
        // The start is expected to report 12 with MODULE_INIT_FAILED's message and leave state 1.
        assertEquals("failed 12 " + ADModuleError.MODULE_INIT_FAILED.getMessage(), states.seen.get(1));
        assertEquals(1, engine.getState());
    }

    /**
     * Each setter call on the live config reaches the registered module at once, carrying the
     * values after that change.
     */
    @Test
    public void configChangesReachTheModules() {
        ADEngine engine = TestHost.startCoral(null);
        final List<Object> changes = new ArrayList<>();
        engine.modules.put("recorder", new Recorder() {
            @Override
            public void onConfigChanged(ADEngineConfig config) {
                changes.add(config.isLogEnabled() + " " + config.isVerbose() + " " + config.isAllowAutoNetworkSwitch());
            }
        });
        engine.getConfig().log(true);
        engine.getConfig().verbose(true);
        engine.getConfig().allowAutoNetworkSwitch(false);
        // Entries read log, verbose, auto switch; each reflects the config after one more setter,
        // starting from verbose off and auto switch on.
        assertEquals(List.of("true false true", "true true true", "true true false"), changes);
    }

    /** Loads with the given loader and returns the code the listener failed with, or -1. */
    private static int failCode(ADLoader loader) {
        // An array lets the anonymous listener write the code; -1 stays when no failure was
        // reported before load returned.
        final int[] code = {-1};
        loader.load(new CoralADListener() {
            @Override
            public void onAdFailed(ADError error) {
                code[0] = error.getCode();
            }
        });
        return code[0];
    }

    /**
     * Each request is built to trip one check, so the expected code shows which check runs first.
     */
    @Test
    public void requestChecksFailInOrderAndValidRequestReachesModule() {
        Context ctx = TestHost.app();
        TestHost.newEngine();
        // The engine is not started, so 200 wins over the null source.
        assertEquals(200, failCode(new ADLoader(ctx).get(ADType.NATIVE).from(null)));

        ADEngine engine = TestHost.startCoral(null);
        // Once started, no type and no source gives 201; then a zero count gives 203 and a
        // negative width 204.
        assertEquals(201, failCode(new ADLoader(ctx).from(null)));
        assertEquals(203, failCode(new ADLoader(ctx).get(ADType.NATIVE).count(0)));
        assertEquals(204, failCode(new ADLoader(ctx).get(ADType.NATIVE).width(-1)));
        final ADError[] denied = {null};
        // Permissions are not granted yet, so the load is refused with 209 naming the missing
        // storage permission.
        new ADLoader(ctx).get(ADType.NATIVE).load(new CoralADListener() {
            @Override
            public void onAdFailed(ADError error) {
                denied[0] = error;
            }
        });
        assertEquals(209, denied[0].getCode());
        assertTrue(denied[0].getDescription().contains("android.permission.WRITE_EXTERNAL_STORAGE"));

        TestHost.grantPermissions();
        final List<Object> call = new ArrayList<>();
        // Replacing the Coral entry under its key makes the loader call the Recorder, which
        // captures the arguments.
        engine.modules.put(ADSource.CORAL.getKey(), new Recorder() {
            @Override
            public void loadAd(@NonNull Context c, @NonNull ADType type, int count, int width, int height,
                               boolean reward, boolean autoNetworkSwitch, HashMap<String, Object> extras, IADLoaderListener l) {
                call.addAll(List.of(type, count, width, height, reward, extras));
            }
        });
        assertEquals(-1, failCode(new ADLoader(ctx).from(ADSource.CORAL).get(ADType.CARD).count(2).width(300)
                .height(200).reward(true).with(CoralAD.Key.TASK_TYPE, 7)));
        // TASK_TYPE arrives in extras under "task_type", and HashMap equality compares contents.
        assertEquals(List.of(ADType.CARD, 2, 300, 200, true, new HashMap<>(java.util.Map.of("task_type", 7))), call);

        engine.modules.clear();
        // With no module registered the same valid request fails with 202.
        assertEquals(202, failCode(new ADLoader(ctx).get(ADType.NATIVE)));
    }
}
