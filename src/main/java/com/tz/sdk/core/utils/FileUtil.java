/*
 * Turns a file or content Uri into a filesystem path, either by reading the path off the Uri or by
 * querying the content resolver for the media DATA column.
 */
package com.tz.sdk.core.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 由file或content类型的Uri得到文件的真实路径，得不到时返回null
     */
    public static String getRealFilePath(@NonNull Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme, such as one parsed from "/sdcard/a.png", is taken as a plain
        // path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String path = null;
        // Any other scheme, such as http, returns null.
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                // An empty result or a missing DATA column leaves path null; the cursor is closed
                // either way.
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }
}
