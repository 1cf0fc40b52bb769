/*
 * Stand-in for the ad service client's interstitial ad builder
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.ADScreen): one H5 ad per ad id (format 5); the view is
 * registered for the first one.
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.widget.FrameLayout;

import com.tencent.ep.shanhuad.adpublic.models.AdID;

import java.util.List;

public class ADScreen extends AdListBuilder {
    public void load(AdInfoListener listener, List<AdID> ids) {
        load(listener, ids, 5, 1);
    }

    public void registerViewForInteraction(FrameLayout view) {
        if (a_4 != null && c_3 != null && view != null) {
            a_4.registerViewForInteraction(view, c_3);
        }
    }
}
