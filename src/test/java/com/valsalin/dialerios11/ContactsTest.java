/*
 * Checks the contacts list in MainActivity: ordering, letter headers, search filtering, the
 * sidebar letter jump and the own-info row. Contacts are added through Host before start(), and
 * rows are read from the plain ListView wrapped by the sticky-headers view. Position 0 is always
 * the own entry, so contacts begin at 1.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalin.dialerios11.contactedit.ContactsFragment;
import com.valsalin.dialerios11.contactedit.InfoFragment;
import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.model.ContactEntity;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.viewa.others.SideBar;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactsTest extends AppTest {

    private ListView list() {
        // The wrapped list counts the own row and contacts as items, while headers are drawn
        // inside the rows.
        return ((StickyListHeadersListView) view(R.id.ltv_fragment_contacts__name)).getWrappedList();
    }

    private String nameAt(int position) {
        return ((ContactEntity) list().getItemAtPosition(position)).getName();
    }

    @Test
    public void listsContactsOncePerContactSortedWithHeadersUnderOwnRow() {
        Host.addContact(app, "zoe", "0903");
        Host.addContact(app, "Đức", "0904");
        Host.addContact(app, "Anna", "0901");
        Host.addContact(app, "123 Taxi", "0905");
        Host.addContact(app, "bob", "0902");
        Host.addContact(app, "ánh", "0906");
        start();
        ListView list = list();
        // Seven items: the own row plus six contacts. Case and accents are ignored when sorting, Đ
        // sorts as D, and a name starting with a digit comes last.
        assertEquals(7, list.getCount());
        assertEquals("My Name", ((TextView) list.getChildAt(0).findViewById(R.id.txv_item_header_ltv_name)).getText().toString());
        assertEquals("Anna", nameAt(1));
        assertEquals("ánh", nameAt(2));
        assertEquals("bob", nameAt(3));
        assertEquals("Đức", nameAt(4));
        assertEquals("zoe", nameAt(5));
        assertEquals("123 Taxi", nameAt(6));
        // Row 4, Đức, opens the D group and so carries the header view. Row 2, ánh, shares A with
        // Anna and has no header view at all.
        View row = list.getAdapter().getView(4, null, list);
        assertEquals("D", ((TextView) row.findViewById(R.id.txv_item_group_ltv_contacts__header)).getText().toString());
        assertNull(list.getAdapter().getView(2, null, list).findViewById(R.id.txv_item_group_ltv_contacts__header));
    }

    @Test
    public void searchFiltersByNameAndSideBarJumpsToLetter() {
        for (String name : new String[]{"Anna", "Bob", "Carl", "Đặng", "Eve", "Fay", "Gus", "Hal", "Ivy", "Joanna"}) {
            // Numbers come from name length and first letter. For example, "Anna" gives "094A",
            // and the distinct first letters keep every number unique.
            Host.addContact(app, name, "09" + name.length() + name.charAt(0));
        }
        start();
        SideBar sideBar = view(R.id.sbr_fragment_contacts___index_name);
        long now = SystemClock.uptimeMillis();
        // y is the centre of slot index 3 on an evenly divided bar. For example, a 270-pixel bar
        // with 27 letters gives 270*3.5/27 = 35.
        float y = sideBar.getHeight() * (3 + 0.5f) / SideBar.LETTERS.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        idle();
        // Slot 3 is expected to be D. Its first row, Đặng, sits at position 4, after the own row,
        // Anna, Bob and Carl.
        assertEquals(4, list().getFirstVisiblePosition());
        assertEquals("D", ((TextView) view(R.id.letter)).getText().toString());

        EditText search = view(R.id.edt_fragment_contacts__search);
        search.setText("ann");
        idle();
        // "ann" matches Anna and Joanna anywhere in the name, ignoring case. The own row stays at
        // 0, giving 3 items.
        assertEquals(3, list().getCount());
        assertEquals("Anna", nameAt(1));
        assertEquals("Joanna", nameAt(2));
        tapRow(list(), 2);
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Joanna", ((TextView) view(R.id.txv_fragment_info__name)).getText().toString());
        // Clearing the search while the info page is open must not swap the fragment back.
        search.setText("");
        assertTrue(shown() instanceof InfoFragment);
    }

    @Test
    public void ownRowOpensOwnInfo() {
        ContactEntity me = SharedPrefs.getMyInfo(app);
        // The avatar path points to a file that does not exist, and the own row must still open
        // its info page.
        me.setAvatarPath(StorageConfig.storageRoot + "removed.png");
        SharedPrefs.saveMyInfo(app, me);
        start();
        tapRow(list(), 0);
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("My Name", ((TextView) view(R.id.txv_fragment_info__name)).getText().toString());
        click(R.id.btn_fragment_info__all_contact);
        assertTrue(shown() instanceof ContactsFragment);
    }
}
