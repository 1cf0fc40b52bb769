/*
 * Waits for the package-added or package-replaced broadcast for one download's package. On a match
 * it unregisters itself, reports the install and asks the listener to launch the app, so each
 * receiver acts at most once.
 */
package coral.h5.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tz.sdk.coral.callback.h5.DownloadProcess;
import com.tz.sdk.core.utils.LogUtil;

public class PackageInstallReceiver extends BroadcastReceiver {

    public final CoralH5Listener listener;
    public final DownloadProcess downloadProcess;

    public PackageInstallReceiver(CoralH5Listener listener, DownloadProcess downloadProcess) {
        this.listener = listener;
        this.downloadProcess = downloadProcess;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = downloadProcess.getPackageName();
        String dataString = intent.getDataString();

        // The broadcast data has the form "package:<name>", for example "package:com.example.app",
        // so any other package, or a download with no package name, is ignored and the receiver
        // stays registered.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(dataString) || !dataString.equals("package:" + packageName)) {
            return;
        }

        if (context != null) {
            // Unregistered on the application context, matching where CoralH5Listener registered
            // it.
            context.getApplicationContext().unregisterReceiver(downloadProcess.receiver);
        }

        if (null == listener.context) {
            return;
        }

        LogUtil.debug("TZSDK_CoralH5Listener_registerInstallReceiver", "install success: " + downloadProcess.toString(), true);

        downloadProcess.reportInstallSuccess(false);
        listener.launchApp(downloadProcess);
    }

}
