/*
 * Static helpers that turn app actions into platform calls: call intents, audio switches on
 * AudioManager, TelecomManager actions, and a batch insert into the contacts provider. Each method
 * looks up its system service again on every call and keeps no state of its own.
 */
package com.valsalin.dialerios11.util;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.telecom.TelecomManager;

import com.valsalin.dialerios11.model.ContactEntity;

import java.util.ArrayList;

/**
 * Places, answers and ends calls, switches the speaker and microphone, and adds contacts.
 */
public class CallHelper {

    /**
     * Calls the number; "*" and "#" are kept, as fromParts encodes them.
     */
    public static void call(Context context, String number) {
        // ACTION_CALL places the call without showing a dialer screen. It needs the CALL_PHONE
        // permission, and without it startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        context.startActivity(intent);
    }

    /**
     * The keypad's call button.
     */
    public static void dial(Context context, String number) {
        // Does the same as call; there is no separate dial step.
        call(context, number);
    }

    /**
     * Opens the phone's dialer during a call; the result comes back with request code 1.
     */
    public static void startCall(Activity activity) {
        // ACTION_DIAL only opens the dialer, and the user still presses call there.
        activity.startActivityForResult(new Intent(Intent.ACTION_DIAL), 1);
    }

    public static void setSpeakerOn(Context context, boolean on) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The setting stays until it is changed again, because nothing here restores it when the
        // call ends.
        audioManager.setSpeakerphoneOn(on);
    }

    public static void setMuted(Context context, boolean muted) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMicrophoneMute(muted);
    }

    /**
     * Both TelecomManager actions need the answer-phone-calls permission to take effect.
     */
    public static void endCall(Context context) {
        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
    }

    public static void acceptCall(Context context) {
        ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).acceptRingingCall();
    }

    /**
     * Inserts a raw contact with the entry's name and a mobile number into the contacts provider.
     */
    public static void addContact(Context context, ContactEntity contact) {
        // Three inserts are applied as one batch: the raw contact first, then the name row and the
        // number row.
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // A null account type and name keep the contact on the device rather than under a synced
        // account.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        // The back reference to index 0 fills RAW_CONTACT_ID with the id made by the first
        // operation, so the raw contact insert must stay first in the list.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, contact.getName())
                .build());
        // Always stored as a mobile number, whatever the entry's typePhone holds.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                .withValue(Phone.NUMBER, contact.getPhoneNumber())
                .withValue(Phone.TYPE, Phone.TYPE_MOBILE)
                .build());
        try {
            // On failure the exception is only printed, so callers get no sign that the contact
            // was not saved.
            context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
