/*
 * Loads the contact's avatar file off the main thread, fits it to a 150-pixel box keeping its
 * aspect ratio, and shows it in the fragment's avatarView. doInBackground delegates to loadAvatar
 * and onPostExecute to showAvatar, so fragment.contact must be set before execute. A missing or
 * undecodable file gives null, which clears the image view.
 */
package com.valsalin.dialerios11.contactedit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valsalin.dialerios11.util.BitmapLoader;

class AvatarLoadTask extends AsyncTask<Void, Void, Bitmap>{
        final UpdateContactFragment fragment;
        AvatarLoadTask(UpdateContactFragment fragment){
            this.fragment = fragment;
        }
        protected Bitmap loadAvatar(Void... params) {
            Bitmap myBitmap = BitmapLoader
                    .decodeFile(fragment.getActivity(), fragment.contact.getAvatarPath(), null);
            if (myBitmap == null) {
                return null;
            }
            // Side of the target box in pixels. The longer side becomes 150 and the shorter side
            // follows the ratio, using integer division.
            int avatarSize = 150;
            if (myBitmap.getWidth() > avatarSize
                    || myBitmap.getHeight() > avatarSize) {
                // Larger landscape image, e.g. 300x200 becomes 150 x (150*200/300) = 150x100.
                if (myBitmap.getWidth() > myBitmap.getHeight()) {
                    return Bitmap.createScaledBitmap(
                            myBitmap, avatarSize, avatarSize
                                    * myBitmap.getHeight()
                                    / myBitmap.getWidth(), true);
                } else if (myBitmap.getWidth() < myBitmap.getHeight()) {
                    if (myBitmap.getHeight() < avatarSize) {
                        return Bitmap.createScaledBitmap(
                                myBitmap, avatarSize, avatarSize
                                        * myBitmap.getHeight()
                                        / myBitmap.getWidth(), true);
                    } else {
                        // Larger portrait image, e.g. 200x400 becomes (150*200/400) x 150 =
                        // 75x150.
                        return Bitmap.createScaledBitmap(
                                myBitmap, avatarSize * myBitmap.getWidth()
                                        / myBitmap.getHeight(), avatarSize,
                                true);
                    }
                } else {
                    // Larger square image, e.g. 400x400 becomes 150x150.
                    return Bitmap.createScaledBitmap(
                            myBitmap, avatarSize, avatarSize, true);
                }
            } else if (myBitmap.getWidth() < avatarSize
                    && myBitmap.getHeight() < avatarSize) {
                if (myBitmap.getWidth() > myBitmap.getHeight()) {
                    return Bitmap.createScaledBitmap(
                            myBitmap, avatarSize, avatarSize
                                    * myBitmap.getHeight()
                                    / myBitmap.getWidth(), true);
                } else if (myBitmap.getWidth() < myBitmap.getHeight()) {

                    return Bitmap.createScaledBitmap(
                            myBitmap, myBitmap.getWidth() * avatarSize
                                    / myBitmap.getHeight(), avatarSize,
                            true);

                } else {
                    return Bitmap.createScaledBitmap(
                            myBitmap, avatarSize, avatarSize, true);
                }
            }
            // Reached when one side is exactly 150 and the other is no larger, e.g. 150x100, which
            // is returned unscaled.
            return myBitmap;
        }
    protected void showAvatar(Bitmap result) {
        fragment.avatarView.setImageBitmap(result);
        super.onPostExecute(result);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
            return loadAvatar(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
            showAvatar(result);
    }
}
