/*
 * Returns the primary external storage directory after asking PermissionUtil to check the
 * read-external-storage permission on the SDK application context.
 */
package quaveFen;

import android.annotation.TargetApi;
import android.os.Environment;

import com.tencent.qqpim.discovery.DiscoverySdk;
import com.tz.sdk.core.utils.PermissionUtil;

import java.io.File;

public final class StorageUtil
{
    /**
     * TargetApi(16) only silences lint for API-level checks; it adds no runtime guard.
     */
    @TargetApi(16)
    public static File getExternalStorageDir() {
        PermissionUtil.checkPermission(DiscoverySdk.getInstance().getApplicationContext(),
                "android.permission.READ_EXTERNAL_STORAGE");
        return Environment.getExternalStorageDirectory();
    }
}
