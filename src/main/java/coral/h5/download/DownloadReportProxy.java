/*
 * Sends each download lifecycle event to ShanHuAD's reporting and keeps a per-package
 * AppRetainModel in shared preferences. reportDownloaded and reportInstalled each write a fresh
 * record, with the local path for a download and an empty path for an install. reportActivated
 * reads the stored record back as JSON through the shared Gson instance and writes it again. The
 * models passed in must be non-null, apart from adMetaInfo in reportActivated.
 */
package coral.h5.download;

import com.google.gson.Gson;
import com.tencent.ep.shanhuad.adpublic.ShanHuAD;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tmsdk.module.coin.AppRetainModel;
import com.tmsdk.module.coin.AppRetainSpUtil;
import com.tmsdk.module.coin.AppRetainUtil;
import com.tz.sdk.core.utils.LogUtil;

public class DownloadReportProxy {

    /**
     * One Gson instance is shared by all calls, since it holds no per-call state.
     */
    public static Gson gson = new Gson();

    public static void reportStartDownload(AdDisplayModel adDisplayModel) {
        ShanHuAD.reportStartDownload(adDisplayModel);
        LogUtil.debug("TZSDK_DownloadReportProxy_reportStartDownload", adDisplayModel.toSDKString(), true);
    }

    public static void reportDownloaded(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel, String localPath) {
        ShanHuAD.reportDownloadFinish(adDisplayModel);

        AppRetainModel installModel = new AppRetainModel(
                System.currentTimeMillis(),
                adDisplayModel.packageName,
                -1,
                adDisplayModel.uniqueKey,
                localPath,
                1,
                adMetaInfo.title,
                adMetaInfo.cta,
                adMetaInfo.icon
        );

        // The record is keyed by package name, so a later download of the same package overwrites
        // the earlier one.
        AppRetainUtil.putDownloadAppToSp(adDisplayModel.packageName, installModel);

        LogUtil.debug("TZSDK_DownloadReportProxy_reportDownloaded",
                String.format("apk = %s, %s", localPath, adDisplayModel),
                true
        );
    }

    public static void reportInstalled(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        ShanHuAD.reportInstalled(adDisplayModel);

        AppRetainModel installModel = new AppRetainModel(
                System.currentTimeMillis(),
                adDisplayModel.packageName,
                -1,
                adDisplayModel.uniqueKey,
                "",
                2,
                adMetaInfo.title,
                adMetaInfo.cta,
                adMetaInfo.icon
        );

        AppRetainUtil.putInstalledAppToSp(adDisplayModel.packageName, installModel);

        LogUtil.debug("TZSDK_DownloadReportProxy_reportInstalled", adDisplayModel.toSDKString(), true);
    }

    public static void reportActivated(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        ShanHuAD.reportActive(adDisplayModel);

        // The record is stored as JSON under the package name; the empty default parses to null
        // with Gson, which the check below relies on.
        String model = AppRetainSpUtil.getISharePreferenceImp().getString(adDisplayModel.packageName, "");
        AppRetainModel installModel = gson.fromJson(model, AppRetainModel.class);

        // A package with no stored record has nothing to update.
        if (installModel != null) {
            // The click count is set only when meta info is passed; otherwise the record is stored
            // again unchanged.
            if (adMetaInfo != null) {
                installModel.clickNum = 1;
            }

            AppRetainUtil.putInstalledAppToSp(adDisplayModel.packageName, installModel);
        }

        LogUtil.debug("TZSDK_DownloadReportProxy_reportActivated", adDisplayModel.toSDKString(), true);
    }
}
