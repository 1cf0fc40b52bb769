/*
 * Stand-in for the ad service client's listener of a list builder
 * (com.tencent.ep.shanhuad.adpublic.adbuilder.AdInfoListener).
 */
package com.tencent.ep.shanhuad.adpublic.adbuilder;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.ADError;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;

import java.util.List;

public interface AdInfoListener {
    void onAdError(ADError error);

    void onAdLoaded(List<AdMetaInfo> list);

    /** Status of a clicked app ad: 4 download started, 8 downloaded, 1 installed. */
    void onGDTEventStatusChanged(int code);

    void onAdShow(AdMetaInfo metaInfo);

    void onAdClick(NativeUnifiedADData data, AdMetaInfo metaInfo);
}
