/*
 * Stand-in for the ad service client's page opener (com.tencent.ep.shanhuad.adpublic.H5BrowserListener),
 * given to ShanHuAD.init and called when an ad is clicked.
 */
package com.tencent.ep.shanhuad.adpublic;

import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;

public interface H5BrowserListener {
    void openH5(String url);

    void openAppDetailPage(AdMetaInfo metaInfo, AdDisplayModel model);
}
