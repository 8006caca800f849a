/*
 * Loads one favorite's avatar on a background thread, then shows it, or a letter, in the row's
 * holder on the main thread. doInBackground calls loadAvatar, which decodes the entity's own
 * avatar file or, when that path is null or empty, the avatar of the contact found by phone
 * number. The bitmap is then scaled so its longer side is 200 pixels. onPostExecute passes the
 * result to showAvatar, which writes directly into the holder given at construction.
 */
package com.valsalin.dialerios11.viewholder;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.valsalin.dialerios11.model.BaseContactEntity;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallAndContactQueries;

class FavoriteAvatarTask extends AsyncTask<Void, Void, Bitmap> {

    final FavoriteAdapter adapter;
    final BaseContactEntity contact;
    final FavoriteHolder holder;

    FavoriteAvatarTask(FavoriteAdapter favoriteAdapter, BaseContactEntity contact, FavoriteHolder holder) {
        super();
        this.adapter = favoriteAdapter;
        this.contact = contact;
        this.holder = holder;
    }


    /**
     * Called from doInBackground, so it runs off the main thread and touches no views.
     */
    protected Bitmap loadAvatar(Void... params) {
        Bitmap avatar = null;
        // A non-empty path on the entity wins; the lookup by phone number runs only when that path
        // is null or empty, and the avatar stays null if no contact matches.
        if (contact.getAvatarPath() != null && !contact.getAvatarPath().equals(""))
            avatar = BitmapLoader.decodeFile(adapter.context, contact.getAvatarPath(), null);
        else {
            ContactEntity favoriteContact = CallAndContactQueries.findContact(adapter.context, contact.getPhoneNumber());
            if (favoriteContact != null) {
                avatar = BitmapLoader.decodeFile(adapter.context, favoriteContact.getAvatarPath(), null);
            }
        }

        if (avatar != null) {
            // Downscale so the longer side becomes 200, with integer division on the shorter side:
            // 800x600 becomes 200x150, and 300x199 becomes 200x132.
            if (avatar.getWidth() > 200 || avatar.getHeight() > 200) {
                if (avatar.getWidth() > avatar.getHeight())
                    avatar = Bitmap.createScaledBitmap(avatar, 200, avatar.getHeight() * 200 / avatar.getWidth(), true);
                else if (avatar.getWidth() < avatar.getHeight())
                    avatar = Bitmap.createScaledBitmap(avatar, avatar.getWidth() * 200 / avatar.getHeight(), 200, true);
                else
                    avatar = Bitmap.createScaledBitmap(avatar, 200, 200, true);

            } else if (avatar.getWidth() < 200 && avatar.getHeight() < 200) {
                // Upscale when both sides are under 200: 100x50 becomes 200x100. A bitmap whose
                // longer side is exactly 200, such as 200x150, is kept as it is.
                if (avatar.getWidth() > avatar.getHeight())
                    avatar = Bitmap.createScaledBitmap(avatar, 200, avatar.getHeight() * 200 / avatar.getWidth(), true);
                else if (avatar.getWidth() < avatar.getHeight())
                    avatar = Bitmap.createScaledBitmap(avatar, avatar.getWidth() * 200 / avatar.getHeight(), 200, true);
                else
                    avatar = Bitmap.createScaledBitmap(avatar, 200, 200, true);
            }
        }
        // Null when no image was found, which makes showAvatar fall back to the letter.
        return avatar;
    }

    /**
     * Runs on the main thread. Hides the letter when an image exists; otherwise it shows the first
     * letter of the name, or of the phone number when the name is null or empty.
     */
    protected void showAvatar(Bitmap bitmap) {
        if (bitmap != null) {
            holder.avatarView.setImageBitmap(bitmap);
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            // Clearing the image keeps a recycled row from showing the previous favorite's
            // picture.
            holder.avatarView.setImageDrawable(null);
            holder.titleView.setVisibility(View.VISIBLE);
            if (contact.getName() != null && !contact.getName().equals(""))
                holder.titleView.setText(contact.getName().substring(0, 1).toUpperCase());
            else
                holder.titleView.setText(contact.getPhoneNumber().substring(0, 1).toUpperCase());
        }
        super.onPostExecute(bitmap);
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
