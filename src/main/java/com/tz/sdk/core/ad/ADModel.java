/*
 * Holds the common fields of one ad for the rest of the SDK to read, whichever source it came
 * from. A subclass wraps the source's own ad object as origin and, in initValue, copies what it
 * needs into the shared fields; the constructor calls initValue straight after storing origin. Ad
 * type, position id, id and extra data are set afterwards through the setters, and each subclass
 * decides isAppInstalled.
 */
package com.tz.sdk.core.ad;

import android.content.Context;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * {广告数据信息的抽象类}
 */
public abstract class ADModel {

    // 广告来源
    public ADSource adSource;
    // 广告类型
    public String adType;
    // 广告位ID
    public String positionId;
    // 下载广告的地址
    public String downloadUrl;
    // 包名
    public String packageName;
    // 广告标题
    public String title;
    // 广告描述
    public String description;
    // 广告按钮描述
    public String cta;
    // 广告主图
    public String image;
    // 广告图标
    public String icon;
    // 广告图
    public List<String> imageList;
    // H5广告的链接
    public String h5Url;
    // 第三方源的广告数据（不同的广告模块，广告数据类型不一）
    public Object origin;
    // 广告扩展数据
    public Object extra;
    // 平台广告素材唯一ID
    public String id;

    /**
     * 初始化广告数据
     */
    public abstract void initValue();

    /**
     * 构造函数
     */
    public ADModel(Object origin) {
        // origin is assigned first so that initValue, called next, can read it.
        this.origin = origin;
        // initValue runs inside this superclass constructor, before the subclass's own field
        // initializers and constructor body. A subclass field with an initializer is reset after
        // initValue returns, and fields the subclass constructor sets are still unset while
        // initValue runs.
        initValue();
    }

    /**
     * 判断app是否安装
     */
    public abstract boolean isAppInstalled(@Nullable Context context);

    /**
     * 获取广告平台
     */
    public ADSource getAdSource() {
        return adSource;
    }

    /**
     * 获取广告类型
     */
    public String getAdType() {
        return adType;
    }

    /**
     * 获取广告位ID
     */
    public String getPositionId() {
        return positionId;
    }

    /**
     * 获取下载广告的地址
     */
    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取广告标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取广告描述
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取广告按钮描述
     */
    public String getCta() {
        return cta;
    }

    /**
     * 获取广告主图
     */
    public String getImage() {
        return image;
    }

    /**
     * 获取广告图标
     */
    public String getIcon() {
        return icon;
    }

    /**
     * 获取广告图
     */
    public List<String> getImageList() {
        // Returns the list object itself, so changes a caller makes to it are seen through this
        // model.
        return imageList;
    }

    /**
     * 获取H5广告的链接地址
     */
    public String getH5Url() {
        return h5Url;
    }

    /**
     * 获取广告原始广告数据
     */
    public Object getOrigin() {
        return origin;
    }

    /**
     * 获取广告扩展数据
     */
    public Object getExtra() {
        return extra;
    }

    /**
     * 设置广告主键
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置广告类型
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    /**
     * 设置广告位置id
     */
    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    /**
     * 设置广告扩展数据
     */
    public void setExtra(Object extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        // Covers every field except id; origin and extra print through their own toString.
        final StringBuilder sb = new StringBuilder("ADModel{");
        sb.append("adSource=").append(adSource);
        sb.append(", adType='").append(adType).append('\'');
        sb.append(", positionId='").append(positionId).append('\'');
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", cta='").append(cta).append('\'');
        sb.append(", image='").append(image).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", imageList=").append(imageList);
        sb.append(", h5Url='").append(h5Url).append('\'');
        sb.append(", origin=").append(origin);
        sb.append(", extra=").append(extra);
        sb.append('}');
        return sb.toString();
    }
}
