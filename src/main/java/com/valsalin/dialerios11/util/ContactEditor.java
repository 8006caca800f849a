/*
 * Edits device contacts and their avatar files. It saves a picture scaled to fit two thirds of the
 * screen as a PNG, updates a contact's name and number in one provider batch, and deletes a
 * contact matched by number and name together with that number's avatar. Avatar files are written
 * and removed through ImageFiles.
 */
package com.valsalin.dialerios11.util;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import com.valsalin.dialerios11.model.BaseContactEntity;

import java.util.ArrayList;

public class ContactEditor {

    /**
     * Scales a large picture down to fit two thirds of the screen and saves it to the given path.
     */
    public static boolean saveResizedBitmap(Context context, Bitmap rawBitmap,
            String path) {
        boolean rs = true;
        Bitmap bitmap = rawBitmap;
        // The bounds are the screen size divided by 1.5; a 1080x1920 screen gives 720x1280.
        int maxWidth = (int) (DisplayUtil.getScreenWidth(context) / 1.5F);
        int maxHight = (int) (DisplayUtil.getScreenHeight(context) / 1.5F);

        if ((bitmap.getWidth() > maxWidth) || (bitmap.getHeight() > maxHight)) {

            // Wider than tall: width becomes maxWidth and height scales in proportion, truncated
            // by integer division; 2000x1000 with maxWidth 720 becomes 720x360.
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
                        (bitmap.getHeight() * maxWidth / bitmap.getWidth()), true);
            } else if (bitmap.getWidth() < bitmap.getHeight()) {
                // Taller than wide: if the height is still within bounds only the width is too
                // large, so the width is fitted (900x1000 becomes 720x800 with bounds 720x1280);
                // otherwise the height is fitted to maxHight (1000x3000 becomes 426x1280).
                if (bitmap.getHeight() < maxHight) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
                            (bitmap.getHeight() * maxWidth / bitmap.getWidth()), true);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            (bitmap.getWidth() * maxHight / bitmap.getHeight()), maxHight, true);
                }
            } else {
                // Square images become maxWidth on each side.
                bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxWidth, true);
            }
        }
        // Returns false when saving fails. An exception while scaling reaches the caller.
        try {
            rs = ImageFiles.saveBitmapAsPng(bitmap, path);
        } catch (Exception e) {
            rs = false;
        }
        return rs;
    }

    /**
     * Builds up to two update operations on the Data table, one for the contact's StructuredName
     * row and one for its Phone rows, and applies them in one batch. An empty name or number
     * leaves that field as it is. Returns false if anything throws, including a null name or
     * number.
     */
    public static boolean updateContact(Context context, BaseContactEntity contactEntity) {
        boolean rs = true;
        try {
            ContentResolver cr = context.getContentResolver();
            String whereName = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
            String[] whereNameParams = {
                    contactEntity.getContactId(),
                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE };
            String whereNumber = Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?";
            String[] whereNumberParams = {
                    contactEntity.getContactId(),
                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE };
            ArrayList<ContentProviderOperation> editOperation = new ArrayList<>();
            if (!contactEntity.getName().equals("")) {
                editOperation.add(ContentProviderOperation
                        .newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(whereName, whereNameParams)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                contactEntity.getName())
                        .build());
            }
            if (!contactEntity.getPhoneNumber().equals("")) {
                // The selection matches every Phone row of the contact, so a contact with several
                // numbers ends up with this one number on each row.
                editOperation.add(ContentProviderOperation
                        .newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(whereNumber, whereNumberParams)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER,
                                contactEntity.getPhoneNumber())
                        .build());
            }
            cr.applyBatch(ContactsContract.AUTHORITY, editOperation);
        } catch (Exception e) {
            e.printStackTrace();
            rs = false;
        }

        return rs;
    }

    /**
     * Deletes the first contact found by the number whose display name equals name, ignoring case,
     * and the number's avatar file. Returns true once that delete is issued, otherwise false.
     */
    public static boolean deleteContact(Context context, String phone, String name) {
        Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phone));
        // A null cursor skips the loop, and the method returns false without deleting anything.
        Cursor c = context.getContentResolver().query(lookupUri, null, null, null, null);

        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {
                        String contactName = c
                                .getString(c
                                        .getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        // Names are compared ignoring case; a row with a null DISPLAY_NAME throws,
                        // and the catch leads to a false result.
                        if (contactName.equalsIgnoreCase(name)) {
                            String lookupKey = c.getString(c
                                    .getColumnIndex(ContactsContract.PhoneLookup.LOOKUP_KEY));
                            // Deleting through the lookup-key URI removes the whole contact, not
                            // just the matched number.
                            Uri uri = Uri.withAppendedPath(Contacts.CONTENT_LOOKUP_URI, lookupKey);
                            context.getContentResolver().delete(uri, null, null);
                            // The avatar is removed by phone whatever the delete call's row count
                            // was.
                            ImageFiles.deleteImage(phone);
                            // Returning inside try still runs the finally, so the cursor is
                            // closed.
                            return true;

                        }
                    } while (c.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                c.close();
            }
        }

        return false;
    }

    /**
     * Returns ImageFiles.deleteImage's result for the number's avatar.
     */
    public static boolean deleteAvatar(String phoneNumber) {
        return ImageFiles.deleteImage(phoneNumber);
    }

}
