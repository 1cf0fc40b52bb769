/*
 * Stand-in for the ad service client's ad picker (shanhuAD.c): one ad of an answered list.
 */
package shanhuAD;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqpim.discovery.Ad;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tencent.qqpim.discovery.NativeAdList;

import java.util.List;

public final class c {
    /**
     * The first ad of the list (the first app ad when appOnly), or null when there is none.
     */
    public static AdDisplayModel a(Ad ad, boolean appOnly) {
        if (!(ad instanceof NativeAdList)) return null;
        SparseArray<List<AdDisplayModel>> ads = ((NativeAdList) ad).getAds();
        for (int i = 0; i < ads.size(); i++) {
            for (AdDisplayModel model : ads.valueAt(i)) {
                if (!appOnly || !TextUtils.isEmpty(model.appDownloadUrl)) return model;
            }
        }
        return null;
    }
}
