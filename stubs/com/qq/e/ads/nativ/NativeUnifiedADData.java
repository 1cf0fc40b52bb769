/*
 * Stand-in for the ad network's native ad data (com.qq.e.ads.nativ.NativeUnifiedADData).
 */
package com.qq.e.ads.nativ;

import java.util.List;

public interface NativeUnifiedADData {
    String getTitle();

    String getDesc();

    String getCTAText();

    String getImgUrl();

    String getIconUrl();

    List<String> getImgList();
}
