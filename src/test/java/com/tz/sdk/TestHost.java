package com.tz.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.engine.IADEngineState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Plays the host app's part in the tests: a fresh engine, the three permissions, an Activity, and
 * a main looper that runs until the SDK's worker threads have answered.
 */
public final class TestHost {

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Drops the engine singleton, so each test starts the engine as a new app process would. */
    public static ADEngine newEngine() {
        ADEngine.instance = null;
        return ADEngine.getInstance(app());
    }

    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts a new engine with the manifest's config and the Coral source, as an app does. */
    public static ADEngine startCoral(IADEngineState state) {
        ADEngine engine = newEngine();
        // Each call makes a fresh singleton, so an engine obtained earlier is no longer the one
        // ADEngine.getInstance returns.
        engine.start(new ADEngineConfig.Builder(app()).source(ADSource.CORAL).build(), state);
        return engine;
    }

    /** Permissions granted, Coral started, and a resumed Activity to load ads with. */
    public static Activity readyActivity() {
        grantPermissions();
        // Starts with no state listener, so whether the start succeeded is not checked here.
        startCoral(null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper, its clock 100 ms a step, until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before any looper step, so one that already holds returns at
        // once. The deadline is wall-clock time, not looper time.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // The real sleep lets the SDK's worker threads run. Stepping the looper alone does
                // not wait for them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
