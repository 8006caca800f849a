/*
 * Tests the data rules directly, with no screens: the call log's grouping and paging and the
 * contact order from CallAndContactQueries, TimeFormatter's texts, SharedPrefs' favorites,
 * ContactEditor's update and delete, and entries passed through a Parcel. Calls and contacts are
 * put in the stub providers through Host first, then the rule is called and its whole result
 * compared in one assertion.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.provider.CallLog;

import com.valsalin.dialerios11.model.BaseContactEntity;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.model.RecentEntity;
import com.valsalin.dialerios11.util.CallAndContactQueries;
import com.valsalin.dialerios11.util.ContactEditor;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.TimeFormatter;
import com.valsalin.dialerios11.util.VietnameseUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules the jobs rest on: the call log's grouping and paging, the contact list's order, the
 * time texts, the stored favorites and the contact editor.
 */
public class RulesTest extends AppTest {

    /**
     * Each recent becomes number, "/", the type of its first call, "x" and its call count; two
     * merged missed calls of 0901 give "0901/3x2", since MISSED_TYPE is 3.
     */
    private static List<String> describe(List<RecentEntity> recents) {
        List<String> rows = new ArrayList<>();
        for (RecentEntity recent : recents) {
            rows.add(recent.getPhoneNumber() + "/" + recent.getListTimeCall().get(0).getCallType() + "x" + recent.getListTimeCall().size());
        }
        return rows;
    }

    @Test
    public void callLogGroupsByNumberTypeAndDayAndRewritesInternationalNumbers() {
        // "+84901" is read as 0901 and merges with the next missed call; the incoming call stays
        // apart by type and the missed call three days back apart by day, giving three rows.
        Host.addCall(app, "+84901", CallLog.Calls.MISSED_TYPE, 10, 0);
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 20, 0);
        Host.addCall(app, "0901", CallLog.Calls.INCOMING_TYPE, 30, 12);
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 3 * 24 * 3600, 0);
        assertEquals(List.of("0901/3x2", "0901/1x1", "0901/3x1"), describe(CallAndContactQueries.loadRecentCalls(app, 1, 30)));
    }

    @Test
    public void pagesCountEveryCallReadIncludingMergedOnes() {
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 10, 0);
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 20, 0);
        Host.addCall(app, "0902", CallLog.Calls.OUTGOING_TYPE, 30, 5);
        Host.addCall(app, "0903", CallLog.Calls.OUTGOING_TYPE, 40, 5);
        // Paging counts raw calls, not rows: calls 1 to 3 are the two missed 0901 calls and 0902,
        // merged into two rows; calls 4 to 6 hold only 0903; calls 7 to 9 lie past the end and
        // give an empty list.
        assertEquals(List.of("0901/3x2", "0902/2x1"), describe(CallAndContactQueries.loadRecentCalls(app, 1, 3)));
        assertEquals(List.of("0903/2x1"), describe(CallAndContactQueries.loadRecentCalls(app, 4, 6)));
        assertEquals(List.of(), describe(CallAndContactQueries.loadRecentCalls(app, 7, 9)));
    }

    @Test
    public void recentsTakeTheContactsNameAndTypeOrMobile() {
        Host.addContact(app, "Bob", "0911");
        Host.addCall(app, "0911", CallLog.Calls.INCOMING_TYPE, 10, 5);
        Host.addCall(app, "0999", CallLog.Calls.INCOMING_TYPE, 20, 5);
        List<RecentEntity> recents = CallAndContactQueries.loadRecentCalls(app, 1, 30);
        // A call matching a contact takes its name and "Mobile"; an unknown number keeps a null
        // name and the lowercase "mobile", and findContact returns null for it.
        assertEquals("Bob", recents.get(0).getName());
        assertEquals("Mobile", recents.get(0).getTypePhone());
        assertNull(recents.get(1).getName());
        assertEquals("mobile", recents.get(1).getTypePhone());
        assertNull(CallAndContactQueries.findContact(app, "0999"));
    }

    @Test
    public void deletingACallLogNumberRemovesOnlyItsCalls() {
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 10, 0);
        Host.addCall(app, "0902", CallLog.Calls.MISSED_TYPE, 20, 0);
        Host.addCall(app, "0901", CallLog.Calls.INCOMING_TYPE, 30, 0);
        assertEquals(1, CallAndContactQueries.deleteCallLog(app, "0901"));
        assertEquals(1, CallAndContactQueries.deleteCallLog(app, "0777"));
        // Both 0901 calls go, missed and incoming alike, leaving only the missed 0902 call.
        assertEquals(List.of("0902/3x1"), describe(CallAndContactQueries.loadRecentCalls(app, 1, 30)));
    }

    @Test
    public void contactsAreListedOnceWithTheirFirstNumberLettersBeforeOthers() {
        // Names sort by their first letter with Vietnamese tones removed, so "Ân" sorts as A and
        // "ốc" as o, and a name not starting with a letter, like "#hash", comes after every
        // lettered name. Both numbers saved under "Ân" appear, each once.
        Host.addContact(app, "ốc", "0903");
        Host.addContact(app, "#hash", "0904");
        Host.addContact(app, "Ân", "0901");
        Host.addContact(app, "bé", "0902");
        Host.addContact(app, "Ân", "0905");
        List<ContactEntity> contacts = CallAndContactQueries.loadPhoneContacts(app);
        List<String> names = new ArrayList<>();
        for (ContactEntity contact : contacts) {
            names.add(contact.getName() + ":" + contact.getPhoneNumber());
        }
        assertEquals(List.of("Ân:0901", "Ân:0905", "bé:0902", "ốc:0903", "#hash:0904"), names);
        // stripTone turns lowercase toned letters and 'đ' into plain letters but leaves uppercase
        // 'Ô' as it is; stripToneKeepCase returns a String and does turn uppercase 'Đ' into "D".
        assertEquals('o', VietnameseUtil.stripTone('ộ'));
        assertEquals('d', VietnameseUtil.stripTone('đ'));
        assertEquals('Ô', VietnameseUtil.stripTone('Ô'));
        assertEquals("D", VietnameseUtil.stripToneKeepCase('Đ'));
    }

    @Test
    public void durationsAndTimeAgoTexts() {
        // Durations under a minute read as seconds; up to an hour as zero-padded minutes and
        // seconds, so 125 s is "02m05s"; from an hour on as hh:mm:ss, so 3725 s is "01:02:05".
        assertEquals("45 seconds", TimeFormatter.formatDuration(45));
        assertEquals("02m05s", TimeFormatter.formatDuration(125));
        assertEquals("01:02:05", TimeFormatter.formatDuration(3725));
        assertNull(TimeFormatter.formatDuration(120));
        assertNull(TimeFormatter.formatDuration(0));
        // formatTimeAgo takes an age in milliseconds and rounds down in the largest whole unit: 90
        // minutes reads "1 hour ago", two days plus 5 ms "2 days ago", and a negative age reads as
        // zero seconds.
        assertEquals("1 hour ago", TimeFormatter.formatTimeAgo(90 * 60_000L));
        assertEquals("2 days ago", TimeFormatter.formatTimeAgo(2 * 86_400_000L + 5));
        assertEquals("0 second ago", TimeFormatter.formatTimeAgo(-5));
    }

    @Test
    public void favoritesAreKeptOncePerNumberAndBadJsonReadsEmpty() {
        assertNull(SharedPrefs.getFavorites(app));
        ContactEntity bob = new ContactEntity();
        bob.setName("Bob");
        bob.setPhoneNumber("0911");
        assertTrue(SharedPrefs.addFavorite(app, bob));
        // A copy with the same number but a new name is refused, so favorites are kept once per
        // number and the first name stays.
        ContactEntity robert = new ContactEntity(bob);
        robert.setName("Robert");
        assertFalse(SharedPrefs.addFavorite(app, robert));
        assertEquals("Bob", SharedPrefs.getFavorites(app).get(0).getName());
        // Unparseable JSON under the favorites key reads back as an empty list, not null and not
        // an exception.
        SharedPrefs.putString(app, SharedPrefs.KEY_FAVORITE_PREF, "{broken");
        assertTrue(SharedPrefs.getFavorites(app).isEmpty());
    }

    @Test
    public void editorLeavesEmptyFieldsAndDeletesOnlyAMatchingName() {
        Host.addContact(app, "Bob", "0911");
        BaseContactEntity bob = CallAndContactQueries.findContact(app, "0911");
        // An empty name leaves the stored name untouched while the new number is saved; a null
        // name makes the update return false.
        bob.setName("");
        bob.setPhoneNumber("0922");
        assertTrue(ContactEditor.updateContact(app, bob));
        assertEquals(List.of("Bob:0922"), Host.contacts(app));
        bob.setName(null);
        assertFalse(ContactEditor.updateContact(app, bob));
        // Delete needs the given name to match the stored one ignoring case: "Robert" is refused,
        // while "BOB" removes the contact.
        assertFalse(ContactEditor.deleteContact(app, "0922", "Robert"));
        assertTrue(ContactEditor.deleteContact(app, "0922", "BOB"));
        assertEquals(List.of(), Host.contacts(app));
    }

    @Test
    public void entriesCrossAParcelAsTheirOwnClassWithTheirCalls() {
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 10, 0);
        Host.addCall(app, "0901", CallLog.Calls.MISSED_TYPE, 20, 0);
        android.os.Bundle args = new android.os.Bundle();
        args.putParcelable("recent", CallAndContactQueries.loadRecentCalls(app, 1, 30).get(0));
        ContactEntity own = new ContactEntity();
        own.setName("Me");
        own.setMyInfo(true);
        args.putParcelable("own", own);
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writing the Bundle into a Parcel and reading it back forces both entries to be flattened
        // and rebuilt; the class loader is set before getParcelable so the Bundle can find the
        // app's entry classes.
        args.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        android.os.Bundle back = android.os.Bundle.CREATOR.createFromParcel(parcel);
        back.setClassLoader(RecentEntity.class.getClassLoader());
        RecentEntity recent = back.getParcelable("recent");
        assertEquals("0901", recent.getPhoneNumber());
        assertEquals(2, recent.getListTimeCall().size());
        ContactEntity me = back.getParcelable("own");
        assertEquals("Me", me.getName());
        assertTrue(me.isMyInfo());
    }
}
