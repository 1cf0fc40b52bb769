/*
 * Handles the ad SDK's browser callbacks: it opens links in an outside viewer, and it drives an
 * app download from enqueue through install to first launch. openAppDetailPage enqueues the APK
 * with DownloadManager and registers a completion receiver. On success, that receiver reports the
 * download, swaps in a PackageInstallReceiver and starts the system installer; the install
 * receiver later calls launchApp. Each DownloadProcess carries its download id, its local path and
 * the receiver currently registered for it, so each step knows what to unregister. The context and
 * DownloadManager set in the constructor are shared by every step.
 */
package coral.h5.download;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.tencent.ep.shanhuad.adpublic.H5BrowserListener;
import com.tencent.ep.shanhuad.adpublic.models.AdMetaInfo;
import com.tencent.qqpim.discovery.AdDisplayModel;
import com.tz.sdk.coral.ad.CoralAD;
import com.tz.sdk.coral.callback.CoralADListener;
import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.coral.task.RewardTask;
import com.tz.sdk.core.utils.FileUtil;
import com.tz.sdk.core.utils.LogUtil;
import com.tz.sdk.core.utils.StringUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class CoralH5Listener implements H5BrowserListener {

    /**
     * Weakly held so the host's listener can be collected; every use checks get() and treats a
     * cleared reference like no listener.
     */
    public WeakReference<CoralADListener> adListenerRef;
    public CoralAD coralAd;
    public RewardTask rewardTask;
    public Context context;
    public DownloadManager downloadManager;

    /**
     * Listens for DownloadManager's completion broadcast and reacts only to the download whose id
     * is stored in downloadProcess, so setId must run before this is called.
     */
    public final void registerDownloadReceiver(final DownloadProcess downloadProcess) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras;
                long downloadId;
                try {
                    extras = Objects.requireNonNull(intent.getExtras());
                    downloadId = extras.getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    LogUtil.error("TZSDK_CoralH5Listener_registerDownloadReceiver", e.getLocalizedMessage(), false);
                    return;
                }

                // ACTION_DOWNLOAD_COMPLETE is sent for every download in the system, so any other
                // id is ignored and the receiver stays registered.
                if (downloadId != downloadProcess.getId()) {
                    return;
                }

                // Unregistering here makes the completion handling run once, and it frees
                // downloadProcess.receiver to be replaced by the install receiver below.
                if (null != context) {
                    context.unregisterReceiver(downloadProcess.receiver);
                }

                if (null == CoralH5Listener.this.context) {
                    return;
                }

                // The broadcast also fires for a failed download, so only a successful one goes on.
                try (Cursor cursor = CoralH5Listener.this.downloadManager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                    if (!cursor.moveToFirst() || cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                        LogUtil.error("TZSDK_CoralH5Listener_registerDownloadReceiver", "download failed: " + downloadProcess.toString(), false);
                        return;
                    }
                }

                LogUtil.debug("TZSDK_CoralH5Listener_registerDownloadReceiver", "download success: " + downloadProcess.toString(), true);

                downloadProcess.reportDownloadSuccess(downloadProcess.localFilePath, false);

                // The install receiver is registered before the installer starts, so the
                // package-added broadcast cannot arrive while nothing is listening.
                CoralH5Listener.this.registerInstallReceiver(downloadProcess);

                // The URI is looked up again by id; if DownloadManager returns null, install
                // returns without doing anything.
                Uri uri = CoralH5Listener.this.downloadManager.getUriForDownloadedFile(downloadProcess.getId());
                CoralH5Listener.this.install(CoralH5Listener.this.context, uri);
            }
        };

        downloadProcess.receiver = receiver;

        // Registered on the application context so it outlives the calling component; with a null
        // context no receiver is registered and completion is never handled.
        if (CoralH5Listener.this.context != null) {
            CoralH5Listener.this.context.getApplicationContext().registerReceiver(downloadProcess.receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
    }

    @Override
    public void openH5(String url) {
        LogUtil.debug("TZSDK_CoralH5Listener_openH5", "url = " + url, true);

        // A listener returning false stops the link from being opened; a missing listener or true
        // lets the default handling go on.
        if (adListenerRef != null && adListenerRef.get() != null) {
            boolean result = adListenerRef.get().openH5(coralAd, url);
            if (!result) {
                return;
            }
        }

        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));

            context.getApplicationContext().startActivity(intent);

            // The reward task is submitted right after the view intent starts, and it gets the
            // listener or null if the reference is unset or cleared.
            if (rewardTask != null) {
                CoralADListener coralADListener;
                if (adListenerRef == null) {
                    coralADListener = null;
                } else {
                    coralADListener = adListenerRef.get();
                }
                rewardTask.submit(context, coralAd, coralADListener);
            } else {
                LogUtil.error("TZSDK_CoralH5Listener_openH5", "submit task failed: RewardTask is null", false);
            }
        }
    }

    /**
     * Replaces the stored receiver with one that waits for this download's package to be added or
     * replaced, registered on the application context like the download receiver.
     */
    private void registerInstallReceiver(DownloadProcess downloadProcess) {
        downloadProcess.receiver = new PackageInstallReceiver(this, downloadProcess);
        if (context != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            // Package broadcasts carry a "package:" data URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme("package");
            context.getApplicationContext().registerReceiver(downloadProcess.receiver, intentFilter);
        }
    }

    /**
     * Starts the system package installer for the downloaded APK, resolving the URI to a file path
     * first; a null URI or context, or a path whose file does not exist, ends the call quietly.
     */
    private void install(Context context, Uri uri) {
        if (uri == null || context == null) {
            return;
        }

        String downloadPath = FileUtil.getRealFilePath(context, uri);
        File file = new File(downloadPath);

        if (file.exists()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri;
                try {
                    contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".tzprovider", file);

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.error("TZSDK_CoralH5Listener_install", e.getLocalizedMessage(), false);
                }
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }

            // A device with no activity for the intent raises ActivityNotFoundException, which is
            // logged rather than thrown.
            try {
                LogUtil.debug("TZSDK_CoralH5Listener_install", "start install app: " + file.getAbsolutePath(), true);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                LogUtil.error("TZSDK_CoralH5Listener_install", "install app failed: " + e.getLocalizedMessage(), false);
            }
        }
    }

    /**
     * Opens the installed app through its launcher intent and reports activation only when that
     * intent exists; a null package name makes requireNonNull throw, which lands in the catch
     * below.
     */
    void launchApp(DownloadProcess downloadProcess) {
        try {
            if (context != null) {
                Intent launchIntent = context.getApplicationContext().getPackageManager()
                        .getLaunchIntentForPackage(Objects.requireNonNull(downloadProcess.getPackageName()));
                // getLaunchIntentForPackage returns null for a package with no launcher activity,
                // in which case nothing is started or reported.
                if (launchIntent != null) {
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.getApplicationContext().startActivity(launchIntent);
                    LogUtil.debug("TZSDK_CoralH5Listener_launchApp", "launch app success: " + downloadProcess.getPackageName(), true);
                    downloadProcess.reportAppActivated();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtil.error("TZSDK_CoralH5Listener_launchApp", "launch app failed: " + e.getLocalizedMessage(), false);
        }
    }

    /**
     * Builds the ad from the display model when there is one and otherwise from the meta info,
     * fills gaps from this listener's ad, then lets the host listener take over the download or
     * enqueues it with DownloadManager.
     */
    @Override
    public void openAppDetailPage(AdMetaInfo adMetaInfo, AdDisplayModel adDisplayModel) {
        CoralAD coralAd;
        if (adDisplayModel != null) {
            coralAd = new CoralAD(adDisplayModel);
        } else {
            coralAd = new CoralAD(adMetaInfo);
        }

        LogUtil.debug("TZSDK_CoralH5Listener_openAppDetailPage", "CoralAD = " + coralAd.toString(), true);

        // The ad built from SDK data keeps its own position id when it has one but always takes
        // the ad type of the listener's ad.
        if (this.coralAd != null) {
            if (TextUtils.isEmpty(coralAd.getPositionId())) {
                coralAd.setPositionId(this.coralAd.getPositionId());
            }

            coralAd.setAdType(this.coralAd.getAdType());
        }

        CoralADListener coralADListener;
        if (adListenerRef == null) {
            coralADListener = null;
        } else {
            coralADListener = adListenerRef.get();
        }

        DownloadProcess downloadProcess = new DownloadProcess(context, coralAd, adMetaInfo, adDisplayModel, rewardTask, coralADListener);

        // Without a download URL nothing is enqueued, although the DownloadProcess above has
        // already been built.
        if (TextUtils.isEmpty(coralAd.getDownloadUrl())) {
            return;
        }

        // Only a present listener whose download() returns false stops the built-in download; for
        // example, a null reference, a cleared one or a true result all fall through to enqueue.
        if (!(adListenerRef == null || adListenerRef.get() == null || adListenerRef.get().download(downloadProcess))) {
            return;
        }

        try {
            DownloadManager.Request req = new DownloadManager.Request(Uri.parse(downloadProcess.getDownloadUrl()));
            req.setTitle(downloadProcess.getCoralAd().getTitle());
            req.setDescription(downloadProcess.getCoralAd().getDescription());
            req.allowScanningByMediaScanner();
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // The name is the MD5 of the URL, an underscore, the current time in milliseconds and
            // ".apk", for example "<md5>_1712345678901.apk", so repeated downloads of one URL do
            // not collide.
            String fileName = String.format("%s_%d.apk", StringUtil.toMD5(downloadProcess.getDownloadUrl()), System.currentTimeMillis());
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            long downloadId = downloadManager.enqueue(req);
            // This rebuilds by hand the same public Downloads path that
            // setDestinationInExternalPublicDir was given, so the reported local path matches
            // where the file is written.
            String localFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + fileName;

            downloadProcess.setId(downloadId);
            downloadProcess.localFilePath = localFilePath;

            // The completion receiver is registered only after setId, because its filter compares
            // against the stored id.
            registerDownloadReceiver(downloadProcess);

            LogUtil.debug("TZSDK_CoralH5Listener_download", "start download app: " + downloadProcess.toString(), true);

            downloadProcess.reportDownloadStart(false);
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException exception) {
            exception.printStackTrace();
            LogUtil.error("TZSDK_CoralH5Listener_download", "app download failed: " + exception.getLocalizedMessage(), false);
        }
    }

    /**
     * getSystemService can return null for the download service, which the download path only
     * meets later as a NullPointerException inside its catch.
     */
    public CoralH5Listener(@NonNull Context context) {
        this.context = context;
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
}
