package com.valsalin.dialerios11;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.providers.CallLogStubProvider;
import com.valsalin.dialerios11.providers.ContactsStubProvider;
import com.valsalin.dialerios11.receiver.ReceiverOfIncomingCall;
import com.valsalin.dialerios11.receiver.ReceiverOfOutGoingCall;
import com.valsalin.dialerios11.screens.MainActivity;
import com.valsalin.dialerios11.services.BatMayService;
import com.valsalin.dialerios11.services.OutGoingCallService;
import com.valsalin.dialerios11.util.CallHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part: the stand-in contacts and call-log providers, playable tones, background tasks
 * run in place, and the app's process-wide state as a fresh process has it.
 */
public final class Host {

    public static void install() {
        // With the inline executor, a background load finishes inside the call that started it, so
        // assertions right after a click see its result once the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        // Every data source is answered with default media info, so the tone player can prepare a
        // sound without a real file behind it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.setupContentProvider(ContactsStubProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStubProvider.class, CallLog.AUTHORITY);
        DataCache.contacts = new ArrayList<>();
        DataCache.recents = new ArrayList<>();
        DataCache.dataLoaded = false;
        DataCache.selectedPosition = 0;
        MainActivity.instance = null;
        // These are private statics reachable only by reflection; each is set to null, as a fresh
        // process holds it.
        clear(ServiceController.class, "instance");
        clear(ReceiverOfIncomingCall.class, "listener");
        clear(ReceiverOfOutGoingCall.class, "listener");
        clear(OutGoingCallService.class, "instance");
        clear(BatMayService.class, "instance");
    }

    private static void clear(Class<?> owner, String field) {
        try {
            // getDeclaredField looks only at the named class itself, and a misspelt or renamed
            // field makes install fail at once with IllegalStateException instead of leaving stale
            // state behind.
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A contact as the phone holds it. */
    public static void addContact(Context context, String name, String number) {
        ContactEntity entity = new ContactEntity();
        entity.setName(name);
        entity.setPhoneNumber(number);
        // Goes through the app's own insert path, so the row reaches the stub contacts provider
        // just as a contact saved in the app would.
        CallHelper.addContact(context, entity);
    }

    /** A call in the phone's call log, secondsAgo before now. */
    public static void addCall(Context context, String number, int type, long secondsAgo, int seconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        // DATE is in epoch milliseconds, so secondsAgo is scaled by 1000 in long arithmetic: 10
        // seconds ago becomes now minus 10000 ms, and three days is 259200000 ms.
        values.put(CallLog.Calls.DATE, System.currentTimeMillis() - secondsAgo * 1000L);
        values.put(CallLog.Calls.DURATION, seconds);
        context.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** The contacts provider's phone rows as "name:number", by name. */
    public static List<String> contacts(Context context) {
        List<String> rows = new ArrayList<>();
        // Ordering by display name in the query gives a stable list for equality checks;
        // "display_name" and "data1" are the raw column names of the phone row's name and number,
        // and try-with-resources closes the cursor even if reading fails.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndex("display_name")) + ":" + cursor.getString(cursor.getColumnIndex("data1")));
            }
        }
        return rows;
    }

    public static void idle() {
        // Runs the tasks queued on the main looper that are due now, which is how posted UI work
        // completes between test steps.
        ShadowLooper.idleMainLooper();
    }
}
