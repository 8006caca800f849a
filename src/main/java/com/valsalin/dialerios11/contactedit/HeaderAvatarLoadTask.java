/*
 * Decodes a contact's avatar file on a worker thread, fits it to 200 pixels on its longer side,
 * and sets it on a round image view. doInBackground hands the work to resizeAvatar, and
 * onPostExecute passes the bitmap to showAvatar on the main thread. The fragment only supplies the
 * activity used for decoding, and the contact supplies the file path.
 */
package com.valsalin.dialerios11.contactedit;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.BitmapLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Loads the user's avatar in the background, scales it, and shows it in the contacts header.
 */
class HeaderAvatarLoadTask extends  AsyncTask<Void, Void, Bitmap>{
    /**
     * All three are fixed when the task is created: fragment supplies the activity, contact
     * supplies the file path, and avatarView receives the result.
     */
    final ContactsFragment fragment;
    final ContactEntity contact;
    final CircleImageView avatarView;
    HeaderAvatarLoadTask(ContactsFragment fragment,ContactEntity contact,CircleImageView avatar){
        this.fragment=fragment;
        this.contact=contact;
        this.avatarView=avatar;
    }
    /**
     * Scales so the longer side becomes 200, up or down: 800x400 becomes 200x100 and 50x100
     * becomes 100x200. Integer division rounds down, so 300x700 becomes 85x200. A square becomes
     * 200x200. An image with one side exactly 200 and the other at most 200 is returned unchanged.
     */
    protected Bitmap resizeAvatar(Void... params){

        // If decoding fails, the task ends with null, and showAvatar passes that null on to the
        // view as it is.
        Bitmap originAvatar= BitmapLoader.decodeFile(fragment.getActivity(),contact.getAvatarPath(),null);
        if (originAvatar == null) {
            return null;
        }
        // Taken when either side is over 200, so the image is shrunk to fit, or a square is set to
        // 200x200.
        if (originAvatar.getWidth() > 200||originAvatar.getHeight() > 200) {
            if (originAvatar.getWidth() > originAvatar.getHeight()) {
                // For a landscape image, the height follows the ratio. For example, 1000x300 gives
                // 300*200/1000 = 60, so the result is 200x60.
                return Bitmap.createScaledBitmap(originAvatar, 200, originAvatar.getHeight() * 200 / originAvatar.getWidth(), true);
            } else if (originAvatar.getWidth() < originAvatar.getHeight()) {
                if (originAvatar.getHeight() < 200) {
                    return Bitmap.createScaledBitmap(originAvatar, 200, originAvatar.getHeight() * 200 / originAvatar.getWidth(), true);
                }
                return Bitmap.createScaledBitmap(originAvatar, originAvatar.getWidth() * 200 / originAvatar.getHeight(), 200, true);
            } else {
                return Bitmap.createScaledBitmap(originAvatar, 200, 200, true);
            }
        }else if(originAvatar.getWidth() < 200 && originAvatar.getHeight() < 200){
            // A small landscape image is enlarged. For example, 120x90 gives 90*200/120 = 150, so
            // the result is 200x150.
            if (originAvatar.getWidth() > originAvatar.getHeight()) {
                return Bitmap.createScaledBitmap(originAvatar, 200, originAvatar.getHeight() * 200 / originAvatar.getWidth(), true);
            } else if (originAvatar.getWidth() < originAvatar.getHeight()) {

                return Bitmap.createScaledBitmap(originAvatar, originAvatar.getWidth() * 200 / originAvatar.getHeight(),200, true);
            } else {
                return Bitmap.createScaledBitmap(originAvatar, 200, 200, true);
            }
        }else{
            // Reached only when both sides are at most 200 and at least one side equals 200.
            return  originAvatar;
        }
    }
    protected void showAvatar (Bitmap result)
    {
        // This runs from onPostExecute on the UI thread, so the view can be updated here.
        avatarView.setImageBitmap(result);
        super.onPostExecute(result);
    }
    @Override
    protected Bitmap doInBackground(Void... params) {
        return resizeAvatar(params);
    }
    @Override
    protected void onPostExecute(Bitmap result) {
        showAvatar(result);
    }
}
