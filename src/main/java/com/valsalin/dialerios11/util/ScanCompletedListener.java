/*
 * A MediaScannerConnection callback that only writes the scanned path and its resulting content
 * uri to the debug log. The uri is null when the scan failed.
 */
package com.valsalin.dialerios11.util;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

/**
 * Logs where the media scanner put a scanned file.
 */
class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Log.d("MediaUtil", "Scanned " + path + " -> " + uri);
    }
}
