/*
 * Resolves the dialed number to a contact on AsyncTask's thread pool, then writes the name and
 * avatar into the OutGoingCallService overlay on the main thread. It writes directly into that
 * service's package-private views, so it must only be started after bindViews. When there is no
 * contact or no name, the number is shown instead.
 */
package com.valsalin.dialerios11.services;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallAndContactQueries;

class OutGoingContactTask extends AsyncTask<Void, Void, ContactEntity> {
    final OutGoingCallService service;
    final String phoneNumber;

    OutGoingContactTask(OutGoingCallService service, String phoneNumber) {
        this.service = service;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected ContactEntity doInBackground(Void... params) {
        return CallAndContactQueries.findContact(OutGoingCallService.appContext, phoneNumber);
    }

    @Override
    protected void onPostExecute(ContactEntity contact) {
        if (contact != null) {
            if (contact.getName() != null) {
                Log.d("InCommingCallService", "Name: " + contact.getName());
                service.phoneNumberView.setText(contact.getName());

                // A null path skips decoding and leaves the inflated avatar in place.
                if (contact.getAvatarPath() != null) {
                    // Resizes toward a 200-pixel long side with integer math: 300x600 gives
                    // 100x200, 50x40 gives 200x160 and a square gives 200x200. A 200x150 image,
                    // with no side over 200 and not both sides under 200, is left unchanged.
                    Bitmap img = BitmapLoader.decodeFile(OutGoingCallService.appContext, contact.getAvatarPath(), null);
                    if (img != null) {
                        if (img.getWidth() > 200 || img.getHeight() > 200) {
                            if (img.getWidth() > img.getHeight()) {
                                img = Bitmap.createScaledBitmap(img, 200, 200 * img.getHeight() / img.getWidth(), true);
                            } else if (img.getWidth() < img.getHeight()) {
                                if (img.getHeight() < 200) {
                                    img = Bitmap.createScaledBitmap(img, 200, 200 * img.getHeight() / img.getWidth(), true);
                                } else {
                                    img = Bitmap.createScaledBitmap(img, 200 * img.getWidth() / img.getHeight(), 200, true);
                                }
                            } else {
                                img = Bitmap.createScaledBitmap(img, 200, 200, true);
                            }
                        } else if (img.getWidth() < 200 && img.getHeight() < 200) {
                            if (img.getWidth() > img.getHeight()) {
                                img = Bitmap.createScaledBitmap(img, 200, 200 * img.getHeight() / img.getWidth(), true);
                            } else if (img.getWidth() < img.getHeight()) {
                                img = Bitmap.createScaledBitmap(img, 200 * img.getWidth() / img.getHeight(), 200, true);
                            } else {
                                img = Bitmap.createScaledBitmap(img, 200, 200, true);
                            }
                        }
                    }
                    // A failed decode passes null, which clears the avatar view.
                    service.avatarView.setImageBitmap(img);
                }
                service.callTypeView.setText(contact.getTypePhone());
            } else {
                // set phoneNumber into UI
                service.phoneNumberView.setText(phoneNumber);
            }
        } else {
            // With no contact, only the number is shown and the avatar keeps its layout default.
            service.phoneNumberView.setText(phoneNumber);
        }
        // This runs on every path, so the type view always ends up showing the calling text,
        // replacing any phone type set above.
        service.callTypeView.setText(R.string.calling);
        super.onPostExecute(contact);
    }
}
