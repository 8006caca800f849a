package com.valsalin.dialerios11.util;

import android.graphics.Bitmap;

import com.valsalin.dialerios11.config.StorageConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class ImageFiles {

    /**
     * Writes the bitmap as PNG to storageRoot + "icontact_<phoneNumber>.png", overwriting any
     * earlier file. PNG is lossless, so the quality value 100 has no effect. Errors are printed,
     * never thrown, and return false.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, String phoneNumber) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            File file = new File(StorageConfig.storageRoot + "icontact_" + phoneNumber + ".png");
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file, false)) {
                fos.write(bytes.toByteArray());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same path as saveBitmapAsPng. Returns false only when a file is there and could not
     * be deleted; a photo that is not there counts as deleted.
     */
    public static boolean deleteImage(String phoneNumber) {
        File file = new File(StorageConfig.storageRoot + "icontact_" + phoneNumber + ".png");
        return file.delete() || !file.exists();
    }
}
