/*
 * Decodes the avatar of the InfoFragment's entity on a worker thread, fits it to 150 pixels on its
 * longer side, and sets it on the fragment's avatarImage. The task reads these fragment fields
 * when it runs, not when it is created. entity is read in doInBackground and avatarImage in
 * onPostExecute.
 */
package com.valsalin.dialerios11.contactedit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valsalin.dialerios11.util.BitmapLoader;

/**
 * Decodes the entity's avatar off the main thread and sets it on the fragment's avatar view.
 */
class InfoAvatarLoadTask extends AsyncTask<Void, Void, Bitmap> {
    /**
     * Only this reference is kept, so the entity and the view are looked up on the fragment at the
     * moment each one is needed.
     */
    final InfoFragment fragment;

    InfoAvatarLoadTask(InfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Xử lý lấy ảnh, trả ra bitmap để fragment review set
     *
     * @param params
     * @return bitmap
     */
    protected Bitmap decodeAvatar(Void... params) {
        // fragment.entity is read here on the worker thread, so the entity set when the task
        // starts running decides which file is decoded.
        Bitmap bitmap = BitmapLoader.decodeFile(fragment.getActivity(), fragment.entity.getAvatarPath(), null);

        // resize bitmap
        if (bitmap != null) {
            // Fits the longer side to 150 px, keeping the aspect ratio. For example, 60x30 becomes
            // 150x75 and 300x600 becomes 75x150. If one side is exactly 150 and the other is
            // smaller, the image is kept.
            if ((bitmap.getWidth() <= 150) && (bitmap.getHeight() <= 150)) {
                // The photo is scaled only when both sides are below 150. For example, 90x60 gives
                // 150*60/90 = 100, so the result is 150x100.
                if ((bitmap.getWidth() < 150) && (bitmap.getHeight() < 150)) {
                    if (bitmap.getWidth() > bitmap.getHeight())
                        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true);
                    else if (bitmap.getWidth() < bitmap.getHeight())
                        bitmap = Bitmap.createScaledBitmap(bitmap, 150 * bitmap.getWidth() / bitmap.getHeight(), 150, true);
                    else
                        bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                }
            } else if (bitmap.getWidth() > bitmap.getHeight())
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true);
            else if (bitmap.getWidth() < bitmap.getHeight()) {
                if (bitmap.getHeight() < 150)
                    bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150 * bitmap.getHeight() / bitmap.getWidth(), true);
                else
                    bitmap = Bitmap.createScaledBitmap(bitmap, 150 * bitmap.getWidth() / bitmap.getHeight(), 150, true);
            } else
                bitmap = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
        }
        // Null when decoding failed. Otherwise this is the scaled bitmap, or the decoded one when
        // it already fits.
        return bitmap;
    }

    /**
     * Hiện ra màn hình
     *
     * @param bitmap
     */
    protected void showAvatar(Bitmap bitmap) {
        // A null bitmap from a failed decode clears the image.
        fragment.avatarImage.setImageBitmap(bitmap);
        super.onPostExecute(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        // Runs on the worker thread, so it must not touch any view.
        return decodeAvatar(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread once doInBackground returns, which is why the view is updated
        // from here.
        showAvatar(bitmap);
    }
}
