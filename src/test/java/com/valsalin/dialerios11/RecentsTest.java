/*
 * Exercises the recents tab against the stub call log: rows merge calls of one number, type and
 * day, newest first, with a count when more than one merges, and a filter shows only missed rows.
 * Swipe-delete removes a number's calls from the log, scrolling to the end loads the next page,
 * and the info page lists a row's calls under day headers. Editing or deleting a contact from that
 * page changes only the row it was opened from, both in DataCache.recents and on screen.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.content.Intent;
import android.provider.CallLog;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.contactedit.InfoFragment;
import com.valsalin.dialerios11.contactedit.RecentsFragment;
import com.valsalin.dialerios11.model.RecentEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RecentsTest extends AppTest {

    private void addCall(String number, int type, int secondsAgo) {
        Host.addCall(app, number, type, secondsAgo, 30);
    }

    /**
     * Newest first: Bob incoming 10 s ago, Cat missed 20 s, Bob incoming 30 s, Bob missed 40 s,
     * Dan outgoing 50 s. The two incoming Bob calls merge into one row and the missed Bob call
     * stays apart by type, giving four rows.
     */
    private void fiveCalls() {
        Host.addContact(app, "Bob", "0911");
        Host.addContact(app, "Cat", "0922");
        Host.addContact(app, "Dan", "0933");
        addCall("0911", CallLog.Calls.INCOMING_TYPE, 10);
        addCall("0922", CallLog.Calls.MISSED_TYPE, 20);
        addCall("0911", CallLog.Calls.INCOMING_TYPE, 30);
        addCall("0911", CallLog.Calls.MISSED_TYPE, 40);
        addCall("0933", CallLog.Calls.OUTGOING_TYPE, 50);
    }

    private ListView list() {
        return view(R.id.ltv_fragment_recents__call);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Reads only the laid-out children, so for a long list it returns the visible rows rather
        // than every item.
        for (int i = 0; i < list().getChildCount(); i++) {
            rows.add(((TextView) list().getChildAt(i).findViewById(R.id.txv_item_ltv_recents__name)).getText().toString());
        }
        return rows;
    }

    @Test
    public void callsAreGroupedByNumberTypeAndDayNewestFirstWithFilters() {
        fiveCalls();
        start();
        click(R.id.rdb_activity_home_caller__recents);
        // The merged row shows its count in parentheses, its time is relative to now, and its
        // label comes from the matching contact's phone type.
        assertEquals(List.of("Bob  (2)", "Cat", "Bob", "Dan"), rows());
        TextView first = list().getChildAt(0).findViewById(R.id.txv_item_ltv_recents__times);
        assertEquals("10 seconds ago", first.getText().toString());
        assertEquals("Mobile", ((TextView) list().getChildAt(0).findViewById(R.id.txv_item_ltv_recents__typephone)).getText().toString());

        // The missed filter keeps Cat's and Bob's missed rows in the same newest-first order; All
        // brings back all four rows.
        click(R.id.rdb_fragment_recents__missed);
        assertEquals(List.of("Cat", "Bob"), rows());
        click(R.id.rdb_fragment_recents__all);
        assertEquals(4, rows().size());

        // Tapping a row itself, not its info icon, calls that row's number; row 3 is the outgoing
        // call to 0933.
        tapRow(list(), 3);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("0933", call.getData().getSchemeSpecificPart());
    }

    @Test
    public void swipeDeleteRemovesThatNumbersCallsFromTheLog() {
        fiveCalls();
        start();
        click(R.id.rdb_activity_home_caller__recents);
        // Swiping row 0 left by half the list width reveals its delete button. The log then loses
        // all three calls of 0911, leaving two, while the list drops only the swiped row, so Bob's
        // missed row stays on screen.
        swipeLeft(list(), 0, list().getWidth() / 2f);
        click(list().getChildAt(0).findViewById(R.id.btn_item_ltv_recents__delete));
        assertEquals(List.of("Cat", "Bob", "Dan"), rows());
        assertEquals(2, app.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void moreCallsLoadOnScroll() {
        // 35 outgoing calls to distinct numbers aged 100 down to 66 seconds, so the last one added
        // is newest and 0900100 is the oldest.
        for (int i = 0; i < 35; i++) {
            addCall("0900" + (100 + i), CallLog.Calls.OUTGOING_TYPE, 100 - i);
        }
        start();
        click(R.id.rdb_activity_home_caller__recents);
        assertEquals(30, list().getCount());
        RecentsFragment recents = (RecentsFragment) shown();
        // The fragment's scroll callback is called directly with a touch scroll, then selecting
        // row 29 brings the end of the first 30 rows into view and the next page is loaded; idle
        // lets that load reach the list.
        recents.onScrollStateChanged(list(), AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list().setSelection(29);
        idle();
        assertEquals(35, list().getCount());
        // Item 34 is the oldest call, so the second page was appended after the first.
        assertEquals("0900100", ((RecentEntity) list().getItemAtPosition(34)).getPhoneNumber());
    }

    @Test
    public void infoShowsTheCallsWithDayHeadersAndEditingChangesThatRowOnly() {
        fiveCalls();
        start();
        click(R.id.rdb_activity_home_caller__recents);
        // Info opened from recents labels its back button "Recents", and for the merged Bob row
        // its history holds a "Today" header followed by the row's two calls, each lasting the 30
        // seconds addCall gives.
        click(list().getChildAt(0).findViewById(R.id.imv_item_ltv_recents__info));
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Recents", ((Button) view(R.id.btn_fragment_info__all_contact)).getText().toString());
        android.widget.LinearLayout history = view(R.id.lnl_fragment_info__recent);
        assertEquals(3, history.getChildCount());
        assertEquals("Today", ((TextView) history.getChildAt(0).findViewById(R.id.txv_partial_header_history)).getText().toString());
        assertEquals("Incoming", ((TextView) history.getChildAt(1).findViewById(R.id.txv_partial_item_history__type)).getText().toString());
        assertEquals("30 seconds", ((TextView) history.getChildAt(2).findViewById(R.id.txv_partial_item_history__call_duration)).getText().toString());
        click(R.id.btn_fragment_info__all_contact);
        assertTrue(shown() instanceof RecentsFragment);

        // Row 2 is Bob's missed row; renaming from its info page renames only the cached recent it
        // came from, so row 0, with the same number, keeps "Bob".
        click(list().getChildAt(2).findViewById(R.id.imv_item_ltv_recents__info));
        click(R.id.btn_fragment_info__edit);
        ((EditText) view(R.id.edt_fragment_update_contact__first_name)).setText("Robert");
        click(R.id.btn_fragment_update_contact__done);
        List<String> names = new ArrayList<>();
        for (RecentEntity recent : DataCache.recents) {
            names.add(recent.getName());
        }
        assertEquals(List.of("Bob", "Cat", "Robert", "Dan"), names);
        click(R.id.btn_fragment_info__all_contact);
        assertEquals("Cat", rows().get(1));
        assertEquals("Robert", rows().get(2));
    }

    @Test
    public void deletingARecentsContactBlanksThatRowsName() {
        fiveCalls();
        start();
        click(R.id.rdb_activity_home_caller__recents);
        click(list().getChildAt(1).findViewById(R.id.imv_item_ltv_recents__info));
        click(R.id.btn_fragment_info__edit);
        click(R.id.btn_fragment_update_delete);
        click(((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // Deleting Cat from the provider leaves Cat's recents row showing the bare number, and
        // reopening its info shows the number as the name and "0" in the title field.
        assertEquals(List.of("Bob:0911", "Dan:0933"), Host.contacts(app));
        assertTrue(shown() instanceof RecentsFragment);
        assertEquals("0922", rows().get(1));
        click(list().getChildAt(1).findViewById(R.id.imv_item_ltv_recents__info));
        assertEquals("0922", ((TextView) view(R.id.txv_fragment_info__name)).getText().toString());
        assertEquals("0", ((TextView) view(R.id.txv_fragment_info__title)).getText().toString());
    }
}
