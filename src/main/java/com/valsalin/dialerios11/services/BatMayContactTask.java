/*
 * Looks up the contact for the current number off the main thread, then fills the offhook
 * overlay's name, avatar and type views with the result. doInBackground runs the query on
 * AsyncTask's pool. onPostExecute runs on the main thread and writes directly into the view fields
 * of the BatMayService that started it, so bindViews must already have run. Without a matching
 * contact, the raw number is shown instead.
 */
package com.valsalin.dialerios11.services;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallAndContactQueries;

class BatMayContactTask extends AsyncTask<Void, Void, ContactEntity> {
    final BatMayService service;
    final String phoneNumber;

    BatMayContactTask(BatMayService service, String phoneNumber) {
        this.service = service;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected ContactEntity doInBackground(Void... params) {
        return CallAndContactQueries.findContact(BatMayService.appContext, phoneNumber);
    }

    @Override
    protected void onPostExecute(ContactEntity contact) {
        if (contact != null) {
            if (contact.getName() != null) {
                Log.d("InCommingCallService", "Name: " + contact.getName());
                service.phoneNumberView.setText(contact.getName());

                // Resizes toward a 200-pixel long side with integer math, keeping the aspect
                // ratio: 400x300 becomes 200x150, 100x50 becomes 200x100 and a square becomes
                // 200x200. An image such as 200x150, with no side over 200 and not both sides
                // under 200, keeps its size.
                Bitmap img = BitmapLoader.decodeFile(BatMayService.appContext, contact.getAvatarPath(), null);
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

                // When decoding fails img is null, which clears any avatar shown earlier.
                service.avatarView.setImageBitmap(img);
                // The phone type shown here is overwritten once TimerRunnable's next tick writes
                // the elapsed time into the same view.
                service.timerView.setText(contact.getTypePhone());

            } else {
                // The contact exists but has no name, so the number is shown with the generic
                // mobile label.
                service.phoneNumberView.setText(phoneNumber);
                service.timerView.setText(service.getString(R.string.mobile));
            }
        } else {
            // With no contact at all, only the number is set, and the avatar and timer views keep
            // their current content.
            service.phoneNumberView.setText(phoneNumber);
        }
        super.onPostExecute(contact);

    }
}
