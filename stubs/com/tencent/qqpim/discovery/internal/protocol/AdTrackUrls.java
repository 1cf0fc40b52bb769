/*
 * Stand-in for a nested struct of the ad server protocol, tracking url lists held by AdAction, one per ad event a..k.
 * (The type name is this stand-in's own.)
 */
package com.tencent.qqpim.discovery.internal.protocol;

import com.qq.taf.jce.JceStruct;

public class AdTrackUrls extends JceStruct {
    public UrlList a, b, c, d, e, f, g, h, i, j, k;
}
