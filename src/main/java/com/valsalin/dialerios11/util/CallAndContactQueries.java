/*
 * Reads and edits the device call log and contacts through the ContentResolver: deletes every log
 * row for a number, builds a page of recent calls grouped by number, call type and day, looks up
 * contact details for a number, and lists phone contacts. Recent-call loading uses findCallIndex
 * to merge each row into an existing group and attachContactInfo to fill contact fields for a new
 * group. Avatar paths are StorageConfig.storageRoot plus "icontact_", the number and ".png".
 * loadAllContacts only returns the favorites from SharedPrefs.
 */
package com.valsalin.dialerios11.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.util.Log;

import com.valsalin.dialerios11.R;
import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.model.TimeCallEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CallAndContactQueries {

    public static int deleteCallLog(Context context, String phone) {
        // Result code: 1 when every matching row was deleted or none matched, -1 when a delete
        // removed nothing or any step threw.
        int rs = 1;
        Cursor cur = null;
        try {
            String selection = CallLog.Calls.NUMBER + " = ? ";
            String[] selectionArgs = {phone};
            // Rows are matched by exact NUMBER text, oldest first, then deleted one at a time by
            // _ID.
            cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                    null, selection, selectionArgs, CallLog.Calls.DATE + " ASC");
            // A null cursor makes this call throw, and the catch reports -1.
            if (cur.moveToFirst()) {
                do {
                    int id = cur.getInt(cur.getColumnIndex(CallLog.Calls._ID));
                    int rs_delete = context.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                            CallLog.Calls._ID + " = ? ", new String[] { String.valueOf(id) });
                    if (rs_delete > 0) {
                        rs = 1;
                    } else {
                        // Stops at the first row whose delete affects nothing; rows deleted before
                        // it stay deleted.
                        rs = -1;
                        break;
                    }
                } while (cur.moveToNext());
            }
        } catch (Exception ex) {
            Log.v("deleteNumber", "Exception, unable to remove # from call log: " + ex.toString());
            rs = -1;
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return rs;
    }

    /**
     * Returns the position of the first group whose number equals phone and whose first call has
     * the same type and falls on the same day of the same year as calendar, or -1. Only each
     * group's first call is compared, so a group holds one number, one type and one day. Example:
     * two missed calls from one number on one day share a group; a third the next day starts a new
     * group.
     */
    public static int findCallIndex(String phone, int calltype, List<RecentEntity> listrecent,
            Calendar calendar) {
        int index = 0;
        for (RecentEntity item : listrecent) {
            boolean sameday = false;
            // get(0) needs every group to hold at least one call; loadRecentCalls adds one before
            // storing any group.
            if (calendar.get(Calendar.DAY_OF_YEAR) == item.getListTimeCall().get(0)
                    .getCalendarCall().get(Calendar.DAY_OF_YEAR)) {
                sameday = true;
            }
            boolean sameyear = false;
            if (calendar.get(Calendar.YEAR) == item.getListTimeCall().get(0).getCalendarCall()
                    .get(Calendar.YEAR)) {
                sameyear = true;
            }
            if (phone.equals(item.getPhoneNumber())
                    && calltype == item.getListTimeCall().get(0).getCallType()
                    && sameday
                    && sameyear) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Returns one entry per contact ID from visible contacts that have a number and a non-null
     * display name; a contact with several numbers keeps the number on the first of its rows the
     * cursor returns.
     */
    public static List<ContactEntity> loadPhoneContacts(Context context) {
        List<ContactEntity> listphone = new ArrayList<>();
        ContentResolver contentResolverPhones = context.getContentResolver();
        // Get name, id,...
        String[] cols = new String[] { Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.SORT_KEY_PRIMARY, Phone.PHOTO_URI };
        Cursor phones = contentResolverPhones.query(Phone.CONTENT_URI, cols,
                ContactsContract.Contacts.IN_VISIBLE_GROUP
                        + "=1 and "
                        + ContactsContract.Contacts.HAS_PHONE_NUMBER
                        + "=1 and "
                        + Phone.DISPLAY_NAME + " IS NOT NULL",
                null, Phone.SORT_KEY_PRIMARY);

        // A null cursor yields an empty list.
        if (phones != null) {
            try {
                if (phones.getCount() > 0) {
                    // Contact IDs already added, so later phone rows of the same contact are
                    // skipped.
                    Set<String> ids = new HashSet<>();
                    while (phones.moveToNext()) {
                        // A failure on one row skips only that row.
                        try {
                            String id = phones.getString(phones.getColumnIndex(Phone.CONTACT_ID));
                            if (!ids.contains(id)) {
                                String name = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
                                String phoneNumber = phones.getString(phones.getColumnIndex(Phone.NUMBER));

                                ContactEntity entity = new ContactEntity();
                                entity.setContactId(id);
                                entity.setName(name);
                                entity.setPhoneNumber(phoneNumber);
                                // The avatar path is built from the number text, not the contact
                                // ID, matching the path attachContactInfo and findContact build
                                // for the same number.
                                entity.setAvatarPath(StorageConfig.storageRoot + "icontact_"
                                        + phoneNumber + ".png");
                                listphone.add(entity);
                                ids.add(id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // sort by the first letter of the name
                Collections.sort(listphone, new ContactNameComparator());
            } catch (Exception e) {
                e.printStackTrace();
            }
            phones.close();
        }
        return listphone;
    }

    /**
     * Walks the call log newest first, reads rows start to end (1-based, inclusive) and groups
     * them: a row joins an existing group when findCallIndex matches number, type and day,
     * otherwise it opens a new group filled with contact info. Example: start=1, end=20 reads the
     * 20 newest rows and may give fewer than 20 groups.
     */
    public static List<RecentEntity> loadRecentCalls(Context context, int start, int end) {
        List<RecentEntity> missedCallList = new ArrayList<>();
        Cursor cur = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null,
                CallLog.Calls.DATE + " DESC");
        if (cur != null) {
            try {
                int numberColumn = cur.getColumnIndex(CallLog.Calls.NUMBER);
                int callTypeCode = cur.getColumnIndex(CallLog.Calls.TYPE);
                int dateColumn = cur.getColumnIndex(CallLog.Calls.DATE);
                int durationColumn = cur.getColumnIndex(CallLog.Calls.DURATION);
                int cachedNameColumn = cur.getColumnIndex(CallLog.Calls.CACHED_NAME);

                if (cur.moveToFirst()) {
                    // Skips start-1 rows so reading begins at row start; start=21 moves past 20
                    // rows. If the log is shorter, the cursor ends after the last row and the loop
                    // below does not run.
                    if (start != 1) {
                        for (int i = 1; i < start; i++) {
                            cur.moveToNext();
                        }
                    }
                    // start doubles as the current row number and grows by one on every row
                    // whichever path it takes, so at most end-start+1 rows are read.
                    while ((cur.isAfterLast() == false) && start <= end) {
                        String phoneNumber = cur.getString(numberColumn);
                        // A leading + and the next two characters are replaced by 0; e.g.
                        // +12345678 becomes 0345678. An empty or null number throws here and ends
                        // the whole load.
                        if (phoneNumber.substring(0, 1).equals("+")) {
                            phoneNumber = "0"
                                    + phoneNumber.substring(3, phoneNumber.length());
                        }
                        String callTypeString = cur.getString(callTypeCode);
                        String callDate = cur.getString(dateColumn);
                        // DATE holds epoch milliseconds, kept as both a Date and a Calendar; the
                        // Calendar drives the same-day grouping.
                        Date callDayTime = new Date(Long.valueOf(callDate));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(Long.valueOf(callDate));
                        String callDuration = cur.getString(durationColumn);
                        String cachedName = cur.getString(cachedNameColumn);
                        int calltype = Integer.parseInt(callTypeString);
                        // Matching uses the number after the + rewrite above, so both written
                        // forms of a number can fall into one group.
                        int index = findCallIndex(phoneNumber, calltype, missedCallList, calendar);
                        if (index >= 0) {
                            TimeCallEntity timecall = new TimeCallEntity();
                            timecall.setCallDate(callDate);
                            timecall.setCallDayTime(callDayTime);
                            timecall.setCallDuration(callDuration);
                            timecall.setCallType(calltype);
                            timecall.setCalendarCall(calendar);
                            missedCallList.get(index).getListTimeCall().add(timecall);
                            // The row is counted and skipped past here, since the continue
                            // bypasses the counter and cursor step at the end of the loop; a
                            // merged row reuses the group's contact data and costs no lookup.
                            start++;
                            cur.moveToNext();
                            continue;
                        }

                        RecentEntity recentEntity = new RecentEntity();
                        recentEntity.setPhoneNumber(phoneNumber);

                        // The log's cached name is set first; attachContactInfo overwrites it when
                        // the number matches a contact.
                        if (cachedName != null && !cachedName.equalsIgnoreCase("")) {
                            recentEntity.setName(cachedName);
                        }

                        TimeCallEntity timecall = new TimeCallEntity();
                        timecall.setCallType(calltype);
                        timecall.setCallDate(callDate);
                        timecall.setCallDayTime(callDayTime);
                        timecall.setCallDuration(callDuration);
                        timecall.setCalendarCall(calendar);
                        recentEntity.getListTimeCall().add(timecall);

                        // Fill in contact id, name, phone type label and avatar path
                        attachContactInfo(context, recentEntity);
                        missedCallList.add(recentEntity);
                        start++;
                        cur.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop and returns the groups built so far.
                e.printStackTrace();
            } finally {
                // The cursor is closed on both the normal and the failing path.
                cur.close();
            }
        }
        return missedCallList;
    }

    /**
     * Looks the number up in PhoneLookup; on a match it sets contact ID, name, phone-type label
     * and avatar path, with no match it sets only the type label, to the mobile string resource. A
     * null cursor leaves the entry unchanged.
     */
    private static void attachContactInfo(Context context, RecentEntity currentCall) {
        Cursor people = null;
        try {
            String[] projection = new String[] { PhoneLookup.DISPLAY_NAME,
                    PhoneLookup._ID, PhoneLookup.LABEL, PhoneLookup.TYPE, PhoneLookup.PHOTO_URI };
            Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(currentCall.getPhoneNumber()));
            if (contactUri != null) {
                people = context.getContentResolver().query(contactUri, projection,
                        null, null, null);
            }
            if (people != null) {
                if (people.moveToFirst()) {
                    String contactId = people.getString(people.getColumnIndex(PhoneLookup._ID));
                    String name = people.getString(people.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                    int typeIndex = people.getColumnIndex(PhoneLookup.TYPE);
                    int labelIndex = people.getColumnIndex(PhoneLookup.LABEL);
                    int type = people.getInt(typeIndex);
                    String label = "";
                    // TYPE_CUSTOM rows use their stored LABEL text; other types take the label
                    // resource Phone.getTypeLabel picks for the type.
                    if (type == Phone.TYPE_CUSTOM) {
                        label = people.getString(labelIndex);
                    } else {
                        label = Phone.getTypeLabel(context.getResources(), type, "Mobile")
                                .toString();
                    }
                    currentCall.setContactId(contactId);
                    currentCall.setName(name);
                    currentCall.setTypePhone(label);
                    currentCall.setAvatarPath(StorageConfig.storageRoot + "icontact_"
                            + currentCall.getPhoneNumber() + ".png");
                } else {
                    currentCall.setTypePhone(context.getString(R.string.mobile));
                }
            }
        } catch (NumberFormatException e) {
            // Only NumberFormatException is caught here; any other exception reaches
            // loadRecentCalls, whose catch ends the load.
            e.printStackTrace();
        } finally {
            if (people != null) {
                people.close();
            }
        }
    }

    /**
     * Returns a new ContactEntity for the first PhoneLookup match of phoneNumber, or null when
     * nothing matches or the lookup throws. The stored number and avatar path use the argument as
     * given, not the contact's own formatting of the number.
     */
    public static ContactEntity findContact(Context context, String phoneNumber) {
        Cursor people = null;
        ContactEntity contact = null;
        try {
            String[] projection = new String[] { PhoneLookup.DISPLAY_NAME,
                    PhoneLookup._ID, PhoneLookup.LABEL, PhoneLookup.TYPE, PhoneLookup.PHOTO_URI };
            Uri contactUri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI,
                    Uri.encode(phoneNumber));
            people = context.getContentResolver().query(contactUri, projection, null,
                    null, null);
            if (people != null) {
                if (people.moveToFirst()) {
                    String contactId = people.getString(people.getColumnIndex(PhoneLookup._ID));
                    String name = people.getString(people.getColumnIndex(PhoneLookup.DISPLAY_NAME));
                    int typeIndex = people.getColumnIndex(PhoneLookup.TYPE);
                    int labelIndex = people.getColumnIndex(PhoneLookup.LABEL);
                    int type = people.getInt(typeIndex);
                    String label = "";
                    // Same label rule as attachContactInfo: stored LABEL text for custom types,
                    // the type's resource label otherwise.
                    if (type == Phone.TYPE_CUSTOM) {
                        label = people.getString(labelIndex);
                    } else {
                        label = Phone.getTypeLabel(context.getResources(), type, "Mobile")
                                .toString();
                    }
                    contact = new ContactEntity();
                    contact.setContactId(contactId);
                    contact.setName(name);
                    contact.setTypePhone(label);
                    contact.setPhoneNumber(phoneNumber);
                    contact.setAvatarPath(StorageConfig.storageRoot + "icontact_"
                            + phoneNumber + ".png");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (people != null) {
                people.close();
            }
        }
        return contact;
    }

    /**
     * Returns the favorites list from SharedPrefs; no provider query is made.
     */
    public static List<ContactEntity> loadAllContacts(Context context) {
        return SharedPrefs.getFavorites(context);
    }
}
