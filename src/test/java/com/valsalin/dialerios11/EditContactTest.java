/*
 * Tests UpdateContactFragment, reached by tapping a list row, then the info page's edit button. A
 * saved name and number must reach the contacts provider, which Host.contacts reads back as
 * "name:number" strings, and the DataCache copy. A refused write must report an error and close
 * the spinner. Empty fields must be rejected. The tests also cover the photo sheet, delete, and
 * the own entry, which is saved to SharedPrefs instead.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.contactedit.ContactsFragment;
import com.valsalin.dialerios11.contactedit.InfoFragment;
import com.valsalin.dialerios11.contactedit.UpdateContactFragment;
import com.valsalin.dialerios11.providers.ContactsStubProvider;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class EditContactTest extends AppTest {

    /**
     * Positions count the own row as 0. With Anna and Bob stored, Bob is at 2.
     */
    private void openEditor(int position) {
        ListView list = ((StickyListHeadersListView) view(R.id.ltv_fragment_contacts__name)).getWrappedList();
        tapRow(list, position);
        click(R.id.btn_fragment_info__edit);
        assertTrue(shown() instanceof UpdateContactFragment);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    @Test
    public void savesNewNameAndNumberToTheProvider() {
        Host.addContact(app, "Anna", "0901");
        Host.addContact(app, "Bob", "0911");
        start();
        openEditor(2);
        type(R.id.edt_fragment_update_contact__first_name, "Robert");
        type(R.id.edt_fragment_update_contact__phone, "0922");
        click(R.id.btn_fragment_update_contact__done);
        assertEquals("Success", toast());
        assertEquals(Arrays.asList("Anna:0901", "Robert:0922"), Host.contacts(app));
        // DataCache.contacts holds only contacts, without the own row, so Robert is at index 1
        // after Anna.
        assertEquals("Robert", DataCache.contacts.get(1).getName());
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Robert", ((TextView) view(R.id.txv_fragment_info__name)).getText().toString());
    }

    /** The contacts provider of a phone that refuses the app's changes. */
    public static class RefusingContacts extends ContactsStubProvider {
        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            throw new SecurityException("Permission Denial: writing contacts");
        }
    }

    @Test
    public void aRefusedSaveSaysSoAndClosesTheSpinner() {
        Host.addContact(app, "Bob", "0911");
        start();
        openEditor(1);
        type(R.id.edt_fragment_update_contact__first_name, "Robert");
        // Registered only after the editor is open, so listing and opening still use the normal
        // stub provider.
        Robolectric.setupContentProvider(RefusingContacts.class, ContactsContract.AUTHORITY);
        click(R.id.btn_fragment_update_contact__done);
        assertEquals("Something went wrong", toast());
        // The latest dialog is the spinner shown during the save, and it must be dismissed after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyNameOrNumberIsRefused() {
        Host.addContact(app, "Bob", "0911");
        start();
        openEditor(1);
        // The name is checked before the phone number, and neither rejected attempt writes
        // anything or leaves the editor.
        type(R.id.edt_fragment_update_contact__first_name, "");
        click(R.id.btn_fragment_update_contact__done);
        assertEquals("Please enter a name", toast());
        type(R.id.edt_fragment_update_contact__first_name, "Bobby");
        type(R.id.edt_fragment_update_contact__phone, "");
        click(R.id.btn_fragment_update_contact__done);
        assertEquals("Please enter a phone number", toast());
        assertEquals(Collections.singletonList("Bob:0911"), Host.contacts(app));
        assertTrue(shown() instanceof UpdateContactFragment);
    }

    @Test
    public void photoSheetPicksFromGalleryOrDeletes() throws Exception {
        Host.addContact(app, "Bob", "0911");
        start();
        openEditor(1);
        // The title frame opens a sheet where item 0 picks from the gallery and item 1 deletes the
        // photo.
        click(R.id.frl_fragment_update__title);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        // A 300x200 pick is expected at 150x100, and the initial-letter title is cleared.
        pickPhoto(300, 200);
        assertPhoto(view(R.id.civ_item_update_contact__avatar), 150, 100);
        assertEquals("", ((TextView) view(R.id.txv_item_update_contact__title)).getText().toString());
        click(R.id.btn_fragment_update_contact__done);
        assertEquals("Success", toast());

        ImageView photo = view(R.id.civ_fragment_info__avatar);
        ViewGroup frame = (ViewGroup) photo.getParent();
        // On the info page, the photo is placed after the title in the same frame, so it is drawn
        // over the initial.
        assertTrue(frame.indexOfChild(photo) > frame.indexOfChild(view(R.id.txv_fragment_info__title)));
        click(R.id.btn_fragment_info__edit);
        ImageView avatar = view(R.id.civ_item_update_contact__avatar);
        assertPhoto(avatar, 150, 100);
        click(R.id.frl_fragment_update__title);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        // Deleting clears the drawable and brings back the initial "B".
        assertNull(avatar.getDrawable());
        assertEquals("B", ((TextView) view(R.id.txv_item_update_contact__title)).getText().toString());
    }

    @Test
    public void deleteConfirmedRemovesTheContact() throws Exception {
        Host.addContact(app, "Anna", "0901");
        Host.addContact(app, "Bob", "0911");
        // Contact photos are named after the number, and deleting the contact must delete this
        // file too.
        File photo = new File(StorageConfig.storageRoot + "icontact_0911.png");
        writePhoto(photo, 40, 40);
        start();
        openEditor(2);
        click(R.id.btn_fragment_update_delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(Collections.singletonList("Anna:0901"), Host.contacts(app));
        assertFalse(photo.exists());
        assertEquals("Success", toast());
        assertTrue(shown() instanceof ContactsFragment);
        assertEquals(1, DataCache.contacts.size());
    }

    @Test
    public void ownEntryIsSavedToPreferences() {
        start();
        openEditor(0);
        type(R.id.edt_fragment_update_contact__first_name, "Me");
        type(R.id.edt_fragment_update_contact__phone, "0900");
        click(R.id.btn_fragment_update_contact__done);
        assertEquals("Success", toast());
        assertEquals("Me", SharedPrefs.getMyInfo(app).getName());
        assertEquals("0900", SharedPrefs.getMyInfo(app).getPhoneNumber());
        // Editing the own entry leaves the provider empty and only changes the preferences.
        assertEquals(Collections.emptyList(), Host.contacts(app));
        assertEquals("Me", ((TextView) view(R.id.txv_fragment_info__name)).getText().toString());
    }
}
