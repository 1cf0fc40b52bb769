/*
 * Stand-in for the ad service client's builder base (shanhuAD.b), which every ad builder extends. A
 * fetch is answered on the main thread with ads computed from each request: advNum ads of its
 * position and format, app ads for the download format, third-party entries for the video SDK
 * format, H5 ads otherwise; a position of 0 or less answers onError. An app answer holds the
 * service's own app ads (even index) and the ad network's (odd index, sdkType SDK_NETWORK). A click
 * on an ad opens it: an H5 ad through H5BrowserListener.openH5, the service's own app ad through
 * openAppDetailPage (the host downloads it), the network's app ad by the network itself, whose
 * download start (4), download end (8, on ACTION_DOWNLOAD_COMPLETE) and install (1, on
 * ACTION_PACKAGE_ADDED of its package) reach onAppStatus.
 */
package shanhuAD;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwad.sdk.KsAdSDK;
import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.AdJumpInfo;
import com.tencent.qqpim.discovery.AdListener;
import com.tencent.qqpim.discovery.AdRequestData;
import com.tencent.qqpim.discovery.NativeAdList;

import java.util.ArrayList;
import java.util.List;

public class b implements AdInterface {
    /** Formats answered in their own way: third-party video entries, app ads, ads with a video. */
    public static final int FORMAT_SDK_VIDEO = 2, FORMAT_APP = 3, FORMAT_VIDEO = 8;
    /** sdkType of the app ads that the ad network serves and downloads itself. */
    public static final int SDK_NETWORK = 1;

    protected AdDisplayModel c_3;
    protected NativeAdList a_4;

    protected void a(final List<AdRequestData> requests, final AdListener listener) {
        d.H.post(new Runnable() {
            @Override
            public void run() {
                SparseArray<List<AdDisplayModel>> ads = new SparseArray<>();
                for (AdRequestData r : requests) {
                    if (r.positionId <= 0) {
                        listener.onError(null, 100);
                        return;
                    }
                    int format = r.positionFormatTypes == null || r.positionFormatTypes.isEmpty() ? 0 : r.positionFormatTypes.get(0);
                    List<AdDisplayModel> list = ads.get(r.positionId);
                    if (list == null) ads.put(r.positionId, list = new ArrayList<>());
                    for (int i = 0; i < r.advNum; i++) {
                        list.add(ad(r, format, list.size()));
                    }
                }
                a_4 = new NativeAdList(ads, new AdListener() {
                    @Override
                    public void onAdLoaded(Ad ad) {
                        listener.onAdLoaded(ad);
                    }

                    @Override
                    public void onError(Ad ad, int errorCode) {
                        listener.onError(ad, errorCode);
                    }

                    @Override
                    public void onAdShow(AdDisplayModel model) {
                        listener.onAdShow(model);
                    }

                    @Override
                    public void onAdClicked(AdDisplayModel model) {
                        listener.onAdClicked(model);
                        open(model);
                    }

                    @Override
                    public void onAdClose(AdDisplayModel model) {
                        listener.onAdClose(model);
                    }
                });
                listener.onAdLoaded(a_4);
            }
        });
    }

    /**
     * The index-th ad of position r.positionId in the format.
     */
    private static AdDisplayModel ad(AdRequestData r, int format, int index) {
        AdDisplayModel m = new AdDisplayModel();
        int p = r.positionId;
        String url = "http://localhost/ad/" + p + "/" + format + "/" + index;
        m.positionId = p;
        m.uniqueKey = p + "-" + format + "-" + index;
        m.text1 = "Ad " + m.uniqueKey;
        m.text2 = "Ad " + index + " of position " + p + ", " + r.pos_width + "x" + r.pos_height;
        m.imageUrl1 = url + "/image.png";
        m.imageUrl2 = url + "/icon.png";
        m.imgList = new ArrayList<>();
        m.imgList.add(m.imageUrl1);
        m.mAdJumpInfo = new AdJumpInfo();
        if (format == FORMAT_APP) {
            m.text3 = "Install";
            m.packageName = "ad.app.p" + p + ".n" + index;
            m.appDownloadUrl = m.mAdJumpInfo.downloadUrl = url + "/app.apk";
            if (index % 2 == 1) m.sdkType = SDK_NETWORK;
        } else {
            m.text3 = "Open";
            m.jumpUrl = m.mAdJumpInfo.h5Url = url + "/page.html";
        }
        if (format == FORMAT_VIDEO) {
            m.videoUrl = url + "/video.mp4";
        }
        if (format == FORMAT_SDK_VIDEO) {
            m.sdkADRequest = true;
            m.sdkType = 7;
            m.sdkPosId = String.valueOf(p * 100L + index);
            m.sdkParamappid = "ks" + p;
        }
        return m;
    }

    /**
     * Sets up the video SDK with the app id of the entry it loads.
     */
    protected void a(String appId) {
        KsAdSDK.init(appId);
    }

    /**
     * The meta info of the model from the list, else a new one.
     */
    protected AdMetaInfo a(AdDisplayModel model, List<AdMetaInfo> metas) {
        if (model == null) return null;
        if (metas != null) {
            for (AdMetaInfo meta : metas) {
                if (TextUtils.equals(meta.uniqueKey, model.uniqueKey)) return meta;
            }
        }
        return new AdMetaInfo(model);
    }

    /**
     * The answered ad of the meta info, or null.
     */
    protected AdDisplayModel model(AdMetaInfo meta) {
        if (a_4 == null || meta == null) return null;
        SparseArray<List<AdDisplayModel>> ads = a_4.getAds();
        for (int i = 0; i < ads.size(); i++) {
            for (AdDisplayModel model : ads.valueAt(i)) {
                if (TextUtils.equals(meta.uniqueKey, model.uniqueKey)) return model;
            }
        }
        return null;
    }

    /**
     * Opens the clicked ad (see the head of this file).
     */
    public void open(final AdDisplayModel model) {
        H5BrowserListener h5 = ShanHuAD.getH5BrowserListener();
        if (TextUtils.isEmpty(model.appDownloadUrl)) {
            String url = model.mAdJumpInfo != null && !TextUtils.isEmpty(model.mAdJumpInfo.h5Url) ? model.mAdJumpInfo.h5Url : model.jumpUrl;
            if (h5 != null && url != null) h5.openH5(url);
            return;
        }
        if (model.sdkType != SDK_NETWORK) {
            if (h5 != null) h5.openAppDetailPage(new AdMetaInfo(model), model);
            return;
        }
        onAppStatus(4);
        final Context context = ShanHuAD.getContext();
        if (context == null) return;
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                context.unregisterReceiver(this);
                onAppStatus(8);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        IntentFilter added = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        added.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getData() != null && TextUtils.equals(model.packageName, intent.getData().getSchemeSpecificPart())) {
                    context.unregisterReceiver(this);
                    onAppStatus(1);
                }
            }
        }, added);
    }

    /**
     * Status code of the app of a clicked app ad; builders with an AdInfoListener hand it on.
     */
    protected void onAppStatus(int code) {
    }
}
