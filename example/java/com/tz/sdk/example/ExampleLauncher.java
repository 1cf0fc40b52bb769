package com.tz.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Plays the host for the example: grants the three permissions, starts the Activity, runs the main
 * looper until the ad is shown, then clicks the ad view.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws InterruptedException {
        // Granted before the Activity starts, since a load without WRITE_EXTERNAL_STORAGE fails
        // with 209.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // At most 100 rounds of 100 ms of looper time. The real 10 ms sleep lets the SDK's worker
        // threads post their results.
        for (int i = 0; i < 100 && !activity.shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        activity.adView.performClick();
        // Runs whatever the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
