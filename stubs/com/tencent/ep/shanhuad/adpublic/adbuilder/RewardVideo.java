/*
 * Stand-in for the ad service client's reward video builder
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo): one H5 ad with a video (format 8), kept in
 * its one AdDisplayModel field; showAD plays it on a player over the activity (shanhuAD.d.play):
 * onVideoPlay at once, onVideoComplete after 15 s, a click onClick and opens the ad, the close
 * control onClose.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.content.Context;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdDisplayModel;

import shanhuAD.b;
import shanhuAD.d;
import shanhuAD.f;

public class RewardVideo extends b {
    private AdDisplayModel model;
    private RVListener listener;

    public void load(final RVListener listener, Context context, AdID id) {
        this.listener = listener;
        a(f.a(id, FORMAT_VIDEO, 1), new OneAd() {
            @Override
            void loaded(AdDisplayModel model) {
                c_3 = RewardVideo.this.model = model;
                listener.loaded();
            }

            @Override
            void error(ADError error) {
                listener.onAdError(error);
            }
        });
    }

    public void showAD(Activity activity) {
        if (model == null) return;
        final AdDisplayModel shown = model;
        d.play(activity, shown.text1, v -> {
            listener.onClick();
            open(shown);
        }, listener::onVideoPlay, listener::onVideoComplete, null, listener::onClose);
    }

    public interface RVListener {
        void loaded();

        void onClick();

        void onAdError(ADError error);

        void onVideoPlay();

        void onVideoComplete();

        void onClose();
    }
}
