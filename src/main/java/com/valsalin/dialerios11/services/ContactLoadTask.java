/*
 * Looks up the contact for a phone number off the main thread, then fills the caller views held by
 * a SerViceInComing instance. doInBackground passes the number and the service's static appContext
 * to CallAndContactQueries.findContact. onPostExecute runs on the UI thread and writes
 * phoneNumberView, avatarView and callTypeView from whatever came back, so those views must
 * already exist on the service before the task is executed.
 */
package com.valsalin.dialerios11.services;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.BitmapLoader;
import com.valsalin.dialerios11.util.CallAndContactQueries;

class ContactLoadTask extends AsyncTask<Void, Void, ContactEntity> {
    final String phoneNumber;
    final SerViceInComing service;

    ContactLoadTask(SerViceInComing service, String phoneNumber) {
        super();
        this.service = service;
        this.phoneNumber = phoneNumber;
    }

    @Override
    protected ContactEntity doInBackground(Void... params) {
        // Look up the contact for this number in the background
        return CallAndContactQueries.findContact(SerViceInComing.appContext, phoneNumber);
    }

    @Override
    protected void onPostExecute(ContactEntity contact) {
        // With no match, only the number is shown. Avatar and call type stay as they were.
        if (contact == null) {
            service.phoneNumberView.setText(phoneNumber);
            super.onPostExecute(contact);
            return;
        }

        // A named contact shows its name in place of the number; its avatar and phone type are
        // applied only in this branch.
        if (contact.getName() != null) {
            service.phoneNumberView.setText(contact.getName());

            if (contact.getAvatarPath() != null) {
                Bitmap avatarImage = BitmapLoader.decodeFile(SerViceInComing.appContext, contact.getAvatarPath(), null);
                if (avatarImage != null) {
                    // Images with a side over 200 are fitted to 200 on the longer side, e.g.
                    // 400x300 becomes 200x150 (300*200/400, integer division truncates).
                    if (avatarImage.getWidth() > 200 || avatarImage.getHeight() > 200) {
                        if (avatarImage.getWidth() > avatarImage.getHeight()) {
                            avatarImage = Bitmap.createScaledBitmap(avatarImage, 200, avatarImage.getHeight() * 200 / avatarImage.getWidth(), true);
                        } else if (avatarImage.getWidth() < avatarImage.getHeight()) {
                            if (avatarImage.getHeight() < 200) {
                                avatarImage = Bitmap.createScaledBitmap(avatarImage, 200, avatarImage.getHeight() * 200 / avatarImage.getWidth(), true);
                            } else {
                                // A taller image gets height 200 and a proportional width, e.g.
                                // 150x300 becomes 100x200.
                                avatarImage = Bitmap.createScaledBitmap(avatarImage, avatarImage.getWidth() * 200 / avatarImage.getHeight(), 200, true);
                            }
                        } else {
                            avatarImage = Bitmap.createScaledBitmap(avatarImage, 200, 200, true);
                        }
                    } else if (avatarImage.getWidth() < 200 && avatarImage.getHeight() < 200) {
                        if (avatarImage.getWidth() > avatarImage.getHeight()) {
                            avatarImage = Bitmap.createScaledBitmap(avatarImage, 200, avatarImage.getHeight() * 200 / avatarImage.getWidth(), true);
                        } else if (avatarImage.getWidth() < avatarImage.getHeight()) {
                            avatarImage = Bitmap.createScaledBitmap(avatarImage, avatarImage.getWidth() * 200 / avatarImage.getHeight(), 200, true);
                        } else {
                            avatarImage = Bitmap.createScaledBitmap(avatarImage, 200, 200, true);
                        }
                    }
                }
                // A failed decode leaves avatarImage null, and that null is still passed to the
                // view, which clears it.
                service.avatarView.setImageBitmap(avatarImage);
            }
            service.callTypeView.setText(contact.getTypePhone());
        } else {
            // A contact without a name shows the raw number and the string resource
            // R.string.mobile as its type.
            service.phoneNumberView.setText(phoneNumber);
            service.callTypeView.setText(service.getResources().getString(R.string.mobile));
        }
        super.onPostExecute(contact);
    }
}
