/*
 * Starts the ad engine for the Coral source and, from inside its onStarted callback, asks ADLoader
 * for two NATIVE ads. When they arrive, the listener prints each title and page URL, adds a
 * TextView with the first ad's title to the ADContainer, and binds that ad to the container with
 * itself as listener, so show and click events come back to the same object. The public fields let
 * ExampleLauncher poll shown and click adView.
 */
package com.tz.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.core.ad.ADError;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.ad.ADType;
import com.tz.sdk.core.engine.ADEngine;
import com.tz.sdk.core.engine.ADEngineConfig;
import com.tz.sdk.core.engine.IADEngineState;
import com.tz.sdk.core.loader.ADLoader;
import com.tz.sdk.core.ui.ADContainer;

import java.util.List;

/**
 * Example app screen: starts the engine with the manifest's config, loads two native ads, shows the
 * first in an ADContainer and prints what its listener hears.
 */
public class ExampleActivity extends Activity {

    public ADContainer container;
    public TextView adView;
    public boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new ADContainer(this);
        setContentView(container);

        ADEngineConfig config = new ADEngineConfig.Builder(this).source(ADSource.CORAL).build();
        ADEngine.getInstance(this).start(config, new IADEngineState() {
            public void onStarting() {
                System.out.println("engine starting");
            }

            public void onStarted() {
                System.out.println("engine started");
                // Loading waits for onStarted because requests need a started engine; ADEngineTest
                // expects a loader used before start to fail.
                new ADLoader(ExampleActivity.this).get(ADType.NATIVE).count(2).load(listener);
            }

            public void onFailed(int code, String message) {
                System.out.println("engine failed: " + code + " " + message);
            }

            public void onIdle() {
                System.out.println("engine idle");
            }
        });
    }

    /**
     * Initialized when the Activity is constructed, so it is already set when onStarted runs
     * during onCreate.
     */
    final CoralADListener listener = new CoralADListener() {
        @Override
        public void onAdLoaded(List<CoralAD> ads) {
            System.out.println("ads loaded: " + ads.size());
            for (CoralAD ad : ads) {
                System.out.println("  " + ad.getTitle() + " (" + ad.getH5Url() + ")");
            }
            CoralAD first = ads.get(0);
            adView = new TextView(ExampleActivity.this);
            adView.setText(first.getTitle());
            container.addView(adView);
            container.setAdModel(first, this);
        }

        @Override
        public boolean onAdShow(CoralAD ad) {
            shown = true;
            System.out.println("ad shown: " + ad.getTitle());
            // Per IADLoaderListener the boolean tells whether to submit a task; this example
            // submits none.
            return false;
        }

        @Override
        public boolean onAdClicked(CoralAD ad) {
            System.out.println("ad clicked: " + ad.getTitle());
            return false;
        }

        @Override
        public boolean openH5(CoralAD ad, String url) {
            System.out.println("open page: " + url);
            return true;
        }

        @Override
        public void onAdFailed(ADError error) {
            System.out.println("ad failed: " + error);
        }
    };
}
