/*
 * Drives the group feature end to end under Robolectric: the contacts screen opens the group list,
 * a create screen returns a new group, and a member screen adds contacts through a picker screen
 * that returns its choice. Each screen started for a result is built from the exact intent the
 * caller recorded. Its result code and intent are then fed back into the caller by hand, followed
 * by an idle of the main looper so the caller's handlers run. The end state is checked on screen
 * and in what SharedPrefs stores, and storage is also tested directly for duplicate group names.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalin.dialerios11.model.GroupEntity;
import com.valsalin.dialerios11.screens.AddMemberActivity;
import com.valsalin.dialerios11.screens.CreateGroupActivity;
import com.valsalin.dialerios11.screens.DetailGroupActivity;
import com.valsalin.dialerios11.screens.GroupActivity;
import com.valsalin.dialerios11.screens.MemberDetailActivity;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GroupsTest extends AppTest {

    /**
     * Builds the screen through the full create, start and resume cycle, then drains the main
     * looper so work the screen posted during setup, such as filling its lists, has run before the
     * caller reads its views.
     */
    private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    /** Runs the screen that caller started for a result and hands its result back. */
    private static <T extends Activity> T forResult(Activity caller, Class<T> screen) {
        // Takes the pending start-for-result request off the caller, so a second call needs a
        // second start. Checking the component first makes a click that opened the wrong screen
        // fail here rather than at a later view lookup.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        return launch(screen, request.intent);
    }

    /** Add member on the group screen, then a tap on the picker's row at position. */
    private static void addMember(MemberDetailActivity detail, int position) {
        detail.findViewById(R.id.rll_item_ltv_group__add_member).performClick();
        AddMemberActivity picker = forResult(detail, AddMemberActivity.class);
        // The picker's list is a sticky-header wrapper; rows are tapped on the plain ListView it
        // wraps, so position counts that inner list's rows.
        ListView contacts = ((StickyListHeadersListView) picker.findViewById(R.id.ltv_fragment_add_favorites__name)).getWrappedList();
        tapRow(contacts, position);
        // Delivers the picker's result to the member screen as if the system returned it; the idle
        // afterwards lets the member list refresh before the next step.
        shadowOf(detail).receiveResult(new Intent(detail, AddMemberActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static String nameAt(ListView list, int position) {
        // Reads the laid-out child at position, so it only works for rows currently on screen,
        // which holds for the two-row lists here.
        return ((TextView) list.getChildAt(position).findViewById(R.id.txv_item_child_ltv_member__name)).getText().toString();
    }

    @Test
    public void aGroupMadeFromContactsKeepsItsMember() {
        Host.addContact(app, "Anna", "0901");
        Host.addContact(app, "Bob", "0911");
        start();
        click(R.id.btn_fragment_contacts__group);
        Intent open = nextStarted();
        assertEquals(GroupActivity.class.getName(), open.getComponent().getClassName());
        GroupActivity groups = launch(GroupActivity.class, open);

        groups.findViewById(R.id.btn_activity_group__add).performClick();
        CreateGroupActivity create = forResult(groups, CreateGroupActivity.class);
        ((EditText) create.findViewById(R.id.edt_activity_addition__name)).setText("Family");
        create.findViewById(R.id.btn_activity_group_addition__create).performClick();
        // Same hand delivery as in addMember: the create screen's result goes back to the group
        // list, which then shows the single new group.
        shadowOf(groups).receiveResult(new Intent(groups, CreateGroupActivity.class),
                shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        idle();
        ListView groupList = groups.findViewById(R.id.ltv_activity__group);
        assertEquals(1, groupList.getCount());
        assertEquals("Family", ((TextView) groupList.getChildAt(0).findViewById(R.id.txv_item_child_ltv_group__name)).getText().toString());

        tapRow(groupList, 0);
        Intent members = shadowOf(groups).getNextStartedActivity();
        MemberDetailActivity detail = launch(MemberDetailActivity.class, members);
        // Picking row 1 and then row 0 adds the contacts against their list order; the member list
        // keeps the order of adding, so "Bob" comes first and "Anna" second.
        addMember(detail, 1);
        addMember(detail, 0);
        ListView memberList = detail.findViewById(R.id.ltv_group__member);
        assertEquals("Bob", nameAt(memberList, 0));
        assertEquals("Anna", nameAt(memberList, 1));

        List<GroupEntity> stored = SharedPrefs.getGroups(app);
        // After two picks the stored group counts two members, and the stored numbers confirm the
        // same order: 0911 then 0901.
        assertEquals(2, stored.get(0).getNumber());
        assertEquals("0911", stored.get(0).getMember().get(0).getPhoneNumber());
        assertEquals("0901", stored.get(0).getMember().get(1).getPhoneNumber());
        // A newly built member screen from the same intent shows the members again, so they do not
        // live only in the first screen's views.
        MemberDetailActivity again = launch(MemberDetailActivity.class, members);
        assertEquals("Anna", nameAt((ListView) again.findViewById(R.id.ltv_group__member), 1));
    }

    @Test
    public void aGroupNameIsStoredOnce() {
        GroupEntity family = new GroupEntity();
        family.setName("Family");
        // addGroup returns false for a second group whose name is already stored, while a new name
        // is still accepted, leaving exactly two groups.
        assertTrue(SharedPrefs.addGroup(app, family));
        GroupEntity again = new GroupEntity();
        again.setName("Family");
        assertFalse(SharedPrefs.addGroup(app, again));
        GroupEntity work = new GroupEntity();
        work.setName("Work");
        assertTrue(SharedPrefs.addGroup(app, work));
        assertEquals(2, SharedPrefs.getGroups(app).size());
    }

    @Test
    public void detailGroupScreenShowsItsLayout() {
        // Started with an intent that carries no extras, the screen must still inflate something
        // into the content root.
        DetailGroupActivity detail = launch(DetailGroupActivity.class, new Intent(app, DetailGroupActivity.class));
        assertNotNull(detail.findViewById(android.R.id.content));
        assertTrue(((android.view.ViewGroup) detail.findViewById(android.R.id.content)).getChildCount() > 0);
    }
}
