/*
 * Asks the platform to index one file in the media store, and broadcasts a media-mounted event for
 * non-emulated external storage.
 */
package com.valsalin.dialerios11.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

public class MediaUtil {
    public static void scanMediaFile(Context context, String filePath) {
        String[] filePaths = {filePath};
        // A null MIME type array lets the scanner infer the type from the file extension.
        MediaScannerConnection.scanFile(context, filePaths, null, new ScanCompletedListener());
    }

    public static boolean broadcastMediaMounted(Context context) {
        // On emulated storage nothing is sent and false is returned.
        if (Environment.isExternalStorageEmulated()) {
            return false;
        } else {
            String path = "file://" + Environment.getExternalStorageDirectory();
            Uri uri = Uri.parse(path);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, uri));
            return true;
        }
    }
}
