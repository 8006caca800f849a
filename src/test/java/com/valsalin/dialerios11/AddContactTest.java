/*
 * Drives the add-contact form from the contacts screen as a user would. It then checks what ends
 * up in Host's contact store, on disk and on screen, and that refused input saves nothing.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.TextView;

import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.contactedit.AddContactFragment;
import com.valsalin.dialerios11.contactedit.ContactsFragment;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

public class AddContactTest extends AppTest {

    /**
     * Sets the field's text directly, without sending any key events.
     */
    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    @Test
    public void plusOpensTheFormThatSavesNameNumberAndPhoto() throws Exception {
        Host.addContact(app, "Bob", "0911");
        start();
        click(R.id.btn_fragment_contacts__add);
        assertTrue(shown() instanceof AddContactFragment);

        click(R.id.civ_item_ltv_add__avatar);
        // The 90x60 photo is fitted so its longer side is 150: 60*150/90 = 100, so the view shows
        // 150x100.
        pickPhoto(90, 60);
        assertPhoto(view(R.id.civ_item_ltv_add__avatar), 150, 100);
        assertEquals("", ((TextView) view(R.id.txv_item_ltv_add__title)).getText().toString());

        type(R.id.edt_fragment_contact_addition__first_name, "Anna");
        type(R.id.edt_fragment_contact_addition__phone, "0901");
        click(R.id.btn_fragment_contact_addition__done);
        // Host.contacts lists each entry as name:number, and both the new and the existing contact
        // are present.
        assertEquals(Arrays.asList("Anna:0901", "Bob:0911"), Host.contacts(app));
        // The chosen photo is saved under the storage root, in a file named after the number.
        assertTrue(new File(StorageConfig.storageRoot + "icontact_0901.png").exists());
        assertTrue(shown() instanceof ContactsFragment);
        assertEquals(3, ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) view(R.id.ltv_fragment_contacts__name))
                .getWrappedList().getCount());
    }

    @Test
    public void emptyNameOrNumberIsRefused() {
        start();
        click(R.id.btn_fragment_contacts__add);
        type(R.id.edt_fragment_contact_addition__phone, "0901");
        click(R.id.btn_fragment_contact_addition__done);
        // The name is checked before the number, so with only a number typed the name message
        // appears.
        assertEquals("Please enter a name", toast());
        type(R.id.edt_fragment_contact_addition__first_name, "Anna");
        type(R.id.edt_fragment_contact_addition__phone, "");
        click(R.id.btn_fragment_contact_addition__done);
        assertEquals("Please enter a phone number", toast());
        // Neither refused attempt stored a contact.
        assertEquals(Collections.emptyList(), Host.contacts(app));
        click(R.id.btn_fragment_contact_addition__cancel);
        assertTrue(shown() instanceof ContactsFragment);
    }
}
