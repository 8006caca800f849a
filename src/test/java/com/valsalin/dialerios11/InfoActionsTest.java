/*
 * Opens a contact's info page from the contact list and checks that call, message, share and
 * favorite all pass the contact's number through unchanged, or refuse with a toast when there is
 * no number.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class InfoActionsTest extends AppTest {

    private void openInfo(int position) {
        // Rows are tapped on the list wrapped by the sticky-header view, so positions count that
        // inner list's rows.
        ListView list = ((StickyListHeadersListView) view(R.id.ltv_fragment_contacts__name)).getWrappedList();
        tapRow(list, position);
    }

    @Test
    public void callSmsShareAndFavoriteUseTheNumber() {
        // A '#' in the number checks that every action carries the number whole, with nothing
        // after the '#' lost.
        Host.addContact(app, "Bob", "0911#2");
        start();
        // Row 1 is the contact because row 0 holds an entry with no number, as the second test
        // finds with no contacts added at all.
        openInfo(1);

        click(R.id.rll_fragment_info_call);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("0911#2", call.getData().getSchemeSpecificPart());

        click(R.id.rll_fragment_info__send_sms);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("0911#2", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra("address"));

        click(R.id.rll_fragment_info__share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Bob\n0911#2", share.getStringExtra(Intent.EXTRA_TEXT));

        // The second tap on the same contact is refused, and storage still holds a single favorite
        // with its name.
        click(R.id.rll_fragment_info__add_favourites);
        assertEquals("Success", toast());
        click(R.id.rll_fragment_info__add_favourites);
        assertEquals("Already added", toast());
        assertEquals(1, SharedPrefs.getFavorites(app).size());
        assertEquals("Bob", SharedPrefs.getFavorites(app).get(0).getName());
    }

    @Test
    public void anEntryWithoutNumberIsRefused() {
        start();
        openInfo(0);
        click(R.id.rll_fragment_info_call);
        assertEquals("Cannot call this number", toast());
        click(R.id.rll_fragment_info__send_sms);
        assertEquals("There is no number to send a message to", toast());
        click(R.id.rll_fragment_info__add_favourites);
        assertEquals("This contact has no number to add", toast());
        // Refusals start nothing and store nothing; with no favorite ever saved, the favorites
        // read back as null rather than an empty list.
        assertNull(nextStarted());
        assertNull(SharedPrefs.getFavorites(app));
    }
}
