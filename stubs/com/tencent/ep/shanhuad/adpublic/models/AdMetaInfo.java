/*
 * Stand-in for the ad service client's ad info (com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo):
 * the shown fields of an AdDisplayModel, which it keeps in its one field of that type.
 */
package com.tencent.ep.shanhuad.adpublic.models;

import com.tencent.qqpim.discovery.AdDisplayModel;

import java.util.List;

public class AdMetaInfo {
    public String title;
    public String desc;
    public String cta;
    public String image;
    public String icon;
    public List<String> imageList;
    public String uniqueKey;
    private final AdDisplayModel model;

    public AdMetaInfo(AdDisplayModel model) {
        this.model = model;
        title = model.text1;
        desc = model.text2;
        cta = model.text3;
        image = model.imageUrl1;
        icon = model.imageUrl2;
        imageList = model.imgList;
        uniqueKey = model.uniqueKey;
    }

    public String getDownLoadUrl() {
        return model.appDownloadUrl;
    }

    public String getPackageName() {
        return model.packageName;
    }

    @Override
    public String toString() {
        return "AdMetaInfo{title='" + title + "', uniqueKey='" + uniqueKey + "'}";
    }
}
