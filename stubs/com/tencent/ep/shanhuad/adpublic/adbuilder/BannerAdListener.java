/*
 * Stand-in for the ad service client's banner listener
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.BannerAdListener).
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import android.view.View;

import com.tencent.ep.shanhuad.adpublic.ADError;

public interface BannerAdListener {
    void onADLoaded(View view);

    void onClose();

    void onADClicked();

    void onADShow();

    void onAdError(ADError error);
}
