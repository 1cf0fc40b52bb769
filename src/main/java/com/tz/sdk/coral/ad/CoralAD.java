/*
 * Wraps one ad from several source types in the common ADModel shape, tagged as ADSource.CORAL.
 * initValue copies titles, texts, images and links from the origin according to its runtime type.
 * The origin may be an AdMetaInfo (with an AdDisplayModel found inside it), an AdDisplayModel or a
 * NativeUnifiedADData; a null origin is first replaced by an empty AdDisplayModel. playVideo later
 * plays the video loader stored with setExtra, and isAppInstalled checks the packageName filled in
 * by initValue.
 */
package com.tz.sdk.coral.ad;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.tencent.ep.shanhuad.adpublic.adbuilder.ADFullScreenVideo;
import com.tencent.ep.shanhuad.adpublic.adbuilder.RewardVideo;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdJumpInfo;
import com.tz.sdk.core.ad.ADModel;
import com.tz.sdk.core.ad.ADSource;
import com.tz.sdk.core.utils.ClassUtil;
import com.tz.sdk.core.utils.PackageUtil;

public final class CoralAD extends ADModel {

    /**
     * Public and writable. initValue fills it from the origin and passes it to setId as the id.
     */
    public String uniqueKey;
    /**
     * Stays unset for a NativeUnifiedADData origin, because only the other two branches copy a
     * video URL.
     */
    public String videoUrl;

    /**
     * Passes a null origin, which initValue replaces with an AdDisplayModel built by its
     * no-argument constructor, so the fields come from that model.
     */
    public CoralAD() {
        super(null);
    }

    public CoralAD(AdDisplayModel origin) {
        super(origin);
    }

    public CoralAD(NativeUnifiedADData origin) {
        super(origin);
    }

    public CoralAD(AdMetaInfo origin) {
        super(origin);
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public void initValue() {
        adSource = ADSource.CORAL;
        if (origin != null && origin instanceof AdMetaInfo) {
            AdMetaInfo adInfo = (AdMetaInfo) origin;
            title = adInfo.title;
            description = adInfo.desc;
            cta = adInfo.cta;
            image = adInfo.image;
            icon = adInfo.icon;
            imageList = adInfo.imageList;
            uniqueKey = adInfo.uniqueKey;
            downloadUrl = adInfo.getDownLoadUrl();
            packageName = adInfo.getPackageName();
            // Looks up an AdDisplayModel held by adInfo through ClassUtil. If none is found,
            // h5Url, positionId and videoUrl are not set here and uniqueKey may stay empty.
            AdDisplayModel adDisplayModel = ClassUtil.getFieldObjectByClass(adInfo, AdDisplayModel.class);
            if (adDisplayModel != null) {
                // Uses the jump info's h5Url when it is non-empty and otherwise falls back to
                // jumpUrl. For example, an empty h5Url with jumpUrl "x" gives "x".
                h5Url = adDisplayModel.mAdJumpInfo != null && !TextUtils.isEmpty(adDisplayModel.mAdJumpInfo.h5Url) ?
                        adDisplayModel.mAdJumpInfo.h5Url : adDisplayModel.jumpUrl;
                positionId = String.valueOf(adDisplayModel.positionId);
                videoUrl = adDisplayModel.videoUrl;
                // The meta info's own uniqueKey takes priority. The display model's key is used
                // only when the first one is null or empty.
                if (TextUtils.isEmpty(uniqueKey)) {
                    uniqueKey = adDisplayModel.uniqueKey;
                }
            }
            // setId runs even when uniqueKey is still null or empty.
            setId(uniqueKey);
        } else {
            if (origin == null) {
                // Replacing null with an empty model lets the AdDisplayModel branch below assign
                // its fields instead of leaving them unset.
                origin = new AdDisplayModel();
            }

            if (origin instanceof AdDisplayModel) {
                AdDisplayModel adInfo = (AdDisplayModel) origin;
                title = adInfo.text1;
                description = adInfo.text2;
                cta = adInfo.text3;
                image = adInfo.imageUrl1;
                icon = adInfo.imageUrl2;
                imageList = adInfo.imgList;
                uniqueKey = adInfo.uniqueKey;
                h5Url = adInfo.mAdJumpInfo != null && !TextUtils.isEmpty(adInfo.mAdJumpInfo.h5Url) ?
                        adInfo.mAdJumpInfo.h5Url : adInfo.jumpUrl;
                // downloadUrl falls back to the jump info's downloadUrl only when appDownloadUrl
                // is empty and jump info exists. For example, an appDownloadUrl of "" with no jump
                // info yields "".
                downloadUrl = TextUtils.isEmpty(adInfo.appDownloadUrl) && adInfo.mAdJumpInfo != null ?
                        adInfo.mAdJumpInfo.downloadUrl : adInfo.appDownloadUrl;
                positionId = String.valueOf(adInfo.positionId);
                videoUrl = adInfo.videoUrl;
                packageName = adInfo.packageName;
                setId(uniqueKey);
            }
            // A NativeUnifiedADData origin fills only titles, texts and images. No id, position,
            // URLs or package name are set, and setId is not called.
            if (origin instanceof NativeUnifiedADData) {
                NativeUnifiedADData data = (NativeUnifiedADData) origin;
                title = data.getTitle();
                description = data.getDesc();
                cta = data.getCTAText();
                image = data.getImgUrl();
                icon = data.getIconUrl();
                imageList = data.getImgList();
            }
        }
    }

    @Override
    public boolean isAppInstalled(@NonNull Context context) {
        // Relies on the packageName set by initValue, which the NativeUnifiedADData branch never
        // assigns.
        return PackageUtil.isPackageInstalled(context, packageName);
    }

    @Override
    public String toString() {
        // The summary leaves out origin and extra.
        final StringBuilder sb = new StringBuilder("CoralAD{");
        sb.append("adSource=").append(adSource);
        sb.append(", adType='").append(adType).append('\'');
        sb.append(", positionId='").append(positionId).append('\'');
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", packageName='").append(packageName).append('\'');
        sb.append(", uniqueKey='").append(uniqueKey).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", cta='").append(cta).append('\'');
        sb.append(", image='").append(image).append('\'');
        sb.append(", icon='").append(icon).append('\'');
        sb.append(", imageList=").append(imageList);
        sb.append(", h5Url='").append(h5Url).append('\'');
        sb.append(", videoUrl='").append(videoUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }

    public void playVideo(Activity activity) {
        // Only a RewardVideo or an ADFullScreenVideo stored as extra is played; anything else, or
        // null, makes this call do nothing. ADFullScreenVideo itself plays nothing until its ad
        // has loaded.
        if (extra != null) {
            if (extra instanceof RewardVideo) {
                ((RewardVideo) extra).showAD(activity);
            } else if (extra instanceof ADFullScreenVideo) {
                ((ADFullScreenVideo) extra).showAD(activity);
            }
        }
    }

    /**
     * This override and the two below only delegate to ADModel unchanged.
     */
    @Override
    public void setPositionId(String positionId) {
        super.setPositionId(positionId);
    }

    @Override
    public void setExtra(Object mExtra) {
        super.setExtra(mExtra);
    }

    @Override
    public void setAdType(String adType) {
        super.setAdType(adType);
    }

    /**
     * Constant key names, each with its expected value type noted. Nothing in this class reads
     * them.
     */
    public interface Key {
        /**
         * 开屏广告的容器
         */
        String SPLASH_IMAGE_CONTAINER_VIEW_GROUP = "splash_image_container_viewgroup";
        /**
         * 开屏广告的跳过view集合
         */
        String SPLASH_IMAGE_SKIP_VIEW = "splash_image_skip_view";
        /**
         * 账户ID，类型String
         */
        String ACCOUNT_ID = "account_id";
        /**
         * 任务类型，类型int
         */
        String TASK_TYPE = "task_type";
        /**
         * 用户登录key，类型String
         */
        String LOGIN_KEY = "login_key";
        /**
         * 若为横幅广告，则需要存放广告的容器，类型ViewGroup
         */
        String BANNER_CONTAINER_VIEW_GROUP = "banner_container_viewgroup";
        /**
         * 视频是否自动播放，类型boolean
         */
        String VIDEO_AUTO_PLAY = "video_auto_play";
        /**
         * 信息流视频，非wifi下是否自动播放，类型boolean
         */
        String INFO_FEED_AUTO_PLAY_WITHOUT_WIFI = "info_feed_auto_play_without_wifi";
        /**
         * 信息流视频，播放最初是否为静音，类型boolean
         */
        String INFO_FEED_VIDEO_MUTED = "info_feed_video_muted";
        /**
         * 用于排除设备上已安装APP的包名集合，类型Collection<String>
         */
        String EXCLUDE_INSTALLED_PACKAGE = "exclude_installed_package";
        /**
         * 每几秒刷新一次 banner
         */
        String BANNER_REFRESH_TIME = "banner_refresh_time";

    }
}
