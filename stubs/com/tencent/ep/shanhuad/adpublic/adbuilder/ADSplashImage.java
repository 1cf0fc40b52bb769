/*
 * Stand-in for the ad service client's splash builder
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.ADSplashImage): one H5 ad (format 7) shown as a plain
 * view in the container (onADPresent, its exposure onADExposure, its click onADClicked and opens the
 * ad), counting down 5 s with onADTick(5000, 4000, ... 1000) a second apart, then removed with
 * onADDismissed; a click on the skip view dismisses it at once.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdDisplayModel;

import shanhuAD.b;
import shanhuAD.d;
import shanhuAD.f;

public class ADSplashImage extends b {
    private final Activity activity;

    public ADSplashImage(Activity activity) {
        this.activity = activity;
    }

    public void load(final SplashAdListener listener, AdID id, final ViewGroup container, final View skip) {
        a(f.a(id, 7, 1), new OneAd() {
            @Override
            void loaded(final AdDisplayModel model) {
                c_3 = model;
                final View splash = d.view(activity, model.text1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                        open(model);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADExposure();
                    }
                });
                // milliseconds left; -1 once dismissed
                final long[] left = {5000L};
                final Runnable countdown = new Runnable() {
                    @Override
                    public void run() {
                        if (left[0] > 0) {
                            listener.onADTick(left[0]);
                            left[0] -= 1000L;
                            d.H.postDelayed(this, 1000L);
                        } else if (left[0] == 0) {
                            left[0] = -1;
                            d.remove(splash);
                            listener.onADDismissed();
                        }
                    }
                };
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d.H.removeCallbacks(countdown);
                        if (left[0] > 0) left[0] = 0;
                        countdown.run();
                    }
                });
                container.addView(splash);
                listener.onADPresent();
                countdown.run();
            }

            @Override
            void error(ADError error) {
                listener.onAdError(error);
            }
        });
    }
}
