/*
 * Stand-in for the ad service client's banner builder (com.tencent.ep.shanhuad.adpublic.adbuilder.ADBanner):
 * one H5 ad (format 6) shown as a plain view with a close control (tag "ad_close"); its exposure is
 * onADShow, its click onADClicked and opens the ad. The stand-in shows one banner and does not
 * refresh it.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdID;
import com.tencent.qqpim.discovery.AdDisplayModel;

import shanhuAD.b;
import shanhuAD.d;
import shanhuAD.f;

public class ADBanner extends b {
    private final Activity activity;
    private FrameLayout banner;

    public ADBanner(Activity activity, int refreshSeconds) {
        this.activity = activity;
    }

    public void load(AdID id, final BannerAdListener listener) {
        a(f.a(id, 6, 1), new OneAd() {
            @Override
            void loaded(final AdDisplayModel model) {
                c_3 = model;
                banner = d.view(activity, model.text1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                        open(model);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        listener.onADShow();
                    }
                });
                d.control(banner, "ad_close", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClose();
                    }
                });
                listener.onADLoaded(banner);
            }

            @Override
            void error(ADError error) {
                listener.onAdError(error);
            }
        });
    }

    public void destroy() {
        if (banner != null) d.remove(banner);
    }
}
