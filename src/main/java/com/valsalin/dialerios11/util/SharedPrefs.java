/*
 * Stores the app's settings, call-state flags and JSON-encoded contact data in private
 * SharedPreferences. Most values live in the file named by PREFS_NAME, while the first-out and
 * first-install markers each sit in their own file as an int under PREFS_CHECK. Every write uses
 * commit, which saves synchronously before returning, and its result is ignored. Favorites, groups
 * and the user's own contact go through Gson with the package's type tokens, and the add methods
 * read the whole stored list, append to it and save it back.
 */
package com.valsalin.dialerios11.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.GroupEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefs {

    /**
     * Shared file for every flag and JSON value below except the two first-run markers.
     */
    public static final String PREFS_NAME = "callpref";
    /**
     * This and the next constant name separate preference files, not keys; each of those files
     * holds only PREFS_CHECK.
     */
    public static final String PREFS_FIRST_OUT = "FirstOut";
    public static final String PREFS_FIRST_INSTALL = "FirtInstall";
    public static final String ENABLE_SOUND = "ENABLE_SOUND";
    /**
     * The one int key inside each first-run file: 0 or absent means not yet marked, 1 means
     * marked.
     */
    public static final String PREFS_CHECK = "check";
    public static final String KEY_FAVORITE_PREF = "KEY_FAVORITE_PREF";
    public static final String KEY_GROUP_PREF = "KEY_GROUP_PREF";
    public static final String KEY_MYINFO_PREF = "KEY_MYINFO_PREF";

    public static final String STATE_APP_RUNNING = "STATE_APP_RUNNING";
    public static final String STATE_OPEN_CONTACT = "STATE_OPEN_CONTACT";
    public static final String STATE_OPEN_ADD_CONTACT = "STATE_OPEN_ADD_CONTACT";

    /**
     * STATE_ keys hold transient call and screen state and read false when unset.
     */
    public static final String STATE_INCOMMING = "STATE_INCOMMING";
    public static final String STATE_OUTGOING = "STATE_OUTGOING";
    public static final String STATE_OFFHOOK = "STATE_OFFHOOK";

    /**
     * KEY_ keys hold user switches and read true when unset, so those features start enabled.
     */
    public static final String KEY_INCOMMING = "KEY_INCOMMING";
    public static final String KEY_OUTGOING = "KEY_OUTGOING";
    public static final String KEY_NOTIFI = "KEY_NOTIFI";

    /**
     * Writes the switch read by isNotificationEnabled.
     */
    public static void setNotification(Context context, Boolean value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_NOTIFI, value);
        editor.commit();

    }

    /**
     * Writes KEY_OUTGOING, read by isOutgoingEnabled, not the STATE_OUTGOING flag of
     * setOutgoingState.
     */
    public static void setOutgoingCall(Context context, Boolean value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_OUTGOING, value);
        editor.commit();

    }

    /**
     * Writes KEY_INCOMMING, the switch read by isIncomingEnabled; the call state read by
     * isIncomingCall is written by setIncomingState instead.
     */
    public static void setIncomingCall(Context context, Boolean value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_INCOMMING, value);
        editor.commit();

    }


    /**
     * Generic string writer into the shared file; pair it with getString.
     */
    public static void putString(Context context, String key, String value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();

    }

    /**
     * Returns an empty string, never null, for a key that was never stored.
     */
    public static String getString(Context context, String key) {

        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");

    }

    public static boolean isOffhook(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(STATE_OFFHOOK, false);
    }

    public static void setOffhook(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(STATE_OFFHOOK, value);
        editor.commit();
    }

    public static boolean isOutgoingState(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(STATE_OUTGOING, false);
    }

    public static void setOutgoingState(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(STATE_OUTGOING, value);
        editor.commit();
    }

    /**
     * Reads STATE_INCOMMING, which setIncomingState writes.
     */
    public static boolean isIncomingCall(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(STATE_INCOMMING, false);
    }

    public static void setIncomingState(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(STATE_INCOMMING, value);
        editor.commit();
    }

    /**
     * Returns true exactly once: the first call sees 0, stores 1 and reports true; later calls see
     * 1 and return false until resetFirstOut stores 0 again.
     */
    public static boolean consumeFirstOut(Context context) {
        boolean isFistOut = false;

        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FIRST_OUT, Context.MODE_PRIVATE).edit();
        int isFist = context.getSharedPreferences(PREFS_FIRST_OUT, Context.MODE_PRIVATE).getInt(PREFS_CHECK, 0);
        if (isFist == 0) {
            isFistOut = true;
            editor.putInt(PREFS_CHECK, 1);
            editor.commit();
        }

        return isFistOut;

    }

    /**
     * Sets the marker back to 0 so the next consumeFirstOut returns true again.
     */
    public static void resetFirstOut(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FIRST_OUT, Context.MODE_PRIVATE).edit();
        editor.putInt(PREFS_CHECK, 0);
        editor.commit();
    }

    public static void setSoundEnabled(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(ENABLE_SOUND, value);
        editor.commit();
    }

    public static void setAppRunning(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(STATE_APP_RUNNING, value);
        editor.commit();
    }

    public static boolean isOpenAddContact(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(STATE_OPEN_ADD_CONTACT, false);
    }

    public static void setOpenAddContact(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(STATE_OPEN_ADD_CONTACT, value);
        editor.commit();
    }

    public static boolean isOpenContact(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(STATE_OPEN_CONTACT, false);
    }

    public static void setOpenContact(Context context, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(STATE_OPEN_CONTACT, value);
        editor.commit();
    }

    /**
     * True until markInstalled has stored 1; unlike consumeFirstOut, reading here changes nothing.
     */
    public static boolean isFirstInstall(Context context) {
        int isFirstInstall = context.getSharedPreferences(PREFS_FIRST_INSTALL, Context.MODE_PRIVATE).getInt(PREFS_CHECK, 0);
        return isFirstInstall == 0;
    }

    public static void markInstalled(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_FIRST_INSTALL, Context.MODE_PRIVATE).edit();
        editor.putInt(PREFS_CHECK, 1);
        editor.commit();
    }

    /**
     * Defaults to true, so this stays on until setIncomingCall stores false.
     */
    public static boolean isIncomingEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_INCOMMING, true);
    }

    public static boolean isOutgoingEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_OUTGOING, true);
    }

    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_NOTIFI, true);
    }

    /**
     * Defaults to true; written by setSoundEnabled.
     */
    public static boolean isSoundEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(ENABLE_SOUND, true);
    }

    /**
     * Returns null when nothing has been saved, since Gson reads a null string as null, and an
     * empty list when the stored text is not valid JSON for the type; callers must handle both.
     */
    public static List<ContactEntity> getFavorites(Context context) {
        List<ContactEntity> favorites = new ArrayList<>();
        Gson gson = new Gson();
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_FAVORITE_PREF, null);

        try {
            // ContactListToken supplies the generic List<ContactEntity> type, which a plain class
            // literal cannot express.
            favorites = gson.fromJson(json, new ContactListToken().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return favorites;
    }

    /**
     * Same null-or-empty outcomes as getFavorites, keyed by KEY_GROUP_PREF.
     */
    public static ArrayList<GroupEntity> getGroups(Context context) {
        ArrayList<GroupEntity> groups = new ArrayList<>();
        Gson gson = new Gson();
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_GROUP_PREF, null);

        try {
            groups = gson.fromJson(json, new GroupListToken().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return groups;
    }

    /**
     * Returns null both when nothing is saved and when the stored text fails to parse.
     */
    public static ContactEntity getMyInfo(Context context) {
        ContactEntity myinfo = null;
        Gson gson = new Gson();
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_MYINFO_PREF, null);

        try {
            myinfo = gson.fromJson(json, new ContactToken().getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return myinfo;
    }

    /**
     * Replaces the whole stored list with the given one; if serializing runs out of memory the
     * error is printed and the earlier value stays.
     */
    public static void saveFavorites(Context context, List<ContactEntity> favorites) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String json = gson.toJson(favorites);
            editor.putString(KEY_FAVORITE_PREF, json);
            editor.commit();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public static void saveGroups(Context context, ArrayList<GroupEntity> groups) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String json = gson.toJson(groups);
            editor.putString(KEY_GROUP_PREF, json);
            editor.commit();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no error handling, unlike the list savers; a null contact is stored as the JSON text
     * null, which getMyInfo reads back as null.
     */
    public static void saveMyInfo(Context context, ContactEntity myinfo) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String json = gson.toJson(myinfo);
        editor.putString(KEY_MYINFO_PREF, json);
        editor.commit();
    }

    /**
     * Adds contact unless a stored favorite has an equal phone number, returning false for a
     * duplicate and leaving storage untouched. Example: with 111 and 222 stored, adding 222
     * returns false, while adding 333 saves a three-entry list and returns true. contact's phone
     * number must be non-null, since equals is called on it.
     */
    public static boolean addFavorite(Context context, ContactEntity contact) {
        boolean isSuccess = false;
        List<ContactEntity> allFavorites = getFavorites(context);
        // getFavorites gives null when nothing is stored yet, so start from an empty list.
        if (allFavorites == null) {
            allFavorites = new ArrayList<>();
        }

        boolean isHas = false;
        for (ContactEntity favorite : allFavorites) {
            if (contact.getPhoneNumber().equals(favorite.getPhoneNumber())) {
                isHas = true;
                break;
            }
        }

        if (!isHas) {
            allFavorites.add(contact);
            saveFavorites(context, allFavorites);
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * Same flow as addFavorite, but duplicates are groups with equal names; contact's name must be
     * non-null.
     */
    public static boolean addGroup(Context context, GroupEntity contact) {
        boolean isSuccess = false;
        ArrayList<GroupEntity> allGroups = getGroups(context);
        if (allGroups == null) {
            allGroups = new ArrayList<GroupEntity>();
        }

        boolean isHas = false;
        for (GroupEntity favorite : allGroups) {
            if (contact.getName().equals(favorite.getName())) {
                isHas = true;
                break;
            }
        }

        if (!isHas) {
            allGroups.add(contact);
            saveGroups(context, allGroups);
            isSuccess = true;
        }

        return isSuccess;
    }
}
