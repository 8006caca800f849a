/*
 * Decodes a bitmap from a content URI or a file path, retrying with a larger sample size whenever
 * decoding runs out of memory. decodeFile falls back to decodeUri with default options when the
 * path cannot be opened as a file. Other failures are printed and give null.
 */
package com.valsalin.dialerios11.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.InputStream;

public class BitmapLoader {

    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options opts) {
        Bitmap result = null;
        if (opts == null) {
            opts = new BitmapFactory.Options();
            // A fresh Options starts at full size; each OutOfMemoryError raises inSampleSize by
            // one and retries with the same Options object.
            opts.inSampleSize = 1;
        }
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            result = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, opts);
        } catch (OutOfMemoryError err) {
            // Because opts is reused, the sample size keeps growing across recursive retries (1,
            // 2, 3 and so on) until a decode fits in memory.
            opts.inSampleSize++;
            result = decodeUri(context, uri, opts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Bitmap decodeFile(Context context, String path, BitmapFactory.Options opts) {
        Bitmap result = null;
        if (opts == null) {
            opts = new BitmapFactory.Options();
            // Starts at 0; BitmapFactory treats values below 1 as 1, so the first retry after an
            // OutOfMemoryError, at 1, decodes at the same scale again.
            opts.inSampleSize = 0;
        }
        try (InputStream is = new FileInputStream(path)) {
            result = BitmapFactory.decodeFile(path, opts);
            BitmapFactory.decodeStream(is, null, opts);
        } catch (OutOfMemoryError err) {
            opts.inSampleSize++;
            result = decodeFile(context, path, opts);
        } catch (Exception e) {
            e.printStackTrace();
            // Any non-memory failure, such as a path that is not a file, retries the path as a
            // URI; decodeUri catches its own errors, so this catch only covers Uri.parse.
            try {
                Uri uri = Uri.parse(path);
                result = BitmapLoader.decodeUri(context, uri, null);
            } catch (Exception e1) {
                e1.printStackTrace();
                result = null;
            }
        }
        return result;
    }
}
