/*
 * Checks what the home screen does at start-up, using the helpers inherited from AppTest. After
 * start() the contacts tab is selected, incoming and outgoing are both enabled in SharedPrefs, and
 * the stored my-info entry is named "My Name". The SweetAlertDialog prompt raised at start-up must
 * close on either button, and only confirm may launch an activity. Every tab radio button must
 * bring up its own fragment.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.RadioButton;

import com.valsalin.dialerios11.contactedit.ContactsFragment;
import com.valsalin.dialerios11.contactedit.FavoritesFragment;
import com.valsalin.dialerios11.contactedit.KeypadFragment;
import com.valsalin.dialerios11.contactedit.RecentsFragment;
import com.valsalin.dialerios11.contactedit.SettingFragment;
import com.valsalin.dialerios11.util.SharedPrefs;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartAndTabsTest extends AppTest {

    @Test
    public void startSetsDefaultsAndOpensContacts() {
        start();
        assertTrue(shown() instanceof ContactsFragment);
        assertTrue(((RadioButton) view(R.id.rdb_activity_home_caller__contacts)).isChecked());
        assertTrue(SharedPrefs.isIncomingEnabled(app));
        assertTrue(SharedPrefs.isOutgoingEnabled(app));
        assertEquals("My Name", SharedPrefs.getMyInfo(app).getName());
        assertTrue(SharedPrefs.getMyInfo(app).isMyInfo());
    }

    @Test
    public void overlayPromptLaterClosesAndYesOpensAppSettings() {
        start();
        // getLatestDialog returns the most recently created dialog, so this cast holds only while
        // the prompt is the last dialog that start() made.
        SweetAlertDialog prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        click(prompt.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertFalse(prompt.isShowing());
        // A null from nextStarted is what this test takes to mean that cancel launched nothing.
        assertNull(nextStarted());

        // start() runs again to get a fresh prompt, since the first one has already been
        // dismissed.
        start();
        prompt = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        click(prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The details-settings action needs a package: URI naming the app, so this must be the
        // app's own package name.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void eachTabButtonShowsItsScreen() {
        start();
        // The two arrays are parallel, so tabs[i] must show screens[i]. Contacts comes last so
        // that the loop also checks switching back to the tab shown at start.
        int[] tabs = {R.id.rdb_activity_home_caller__favorite, R.id.rdb_activity_home_caller__recents,
                R.id.rdb_activity_home_caller__keypad, R.id.rdb_activity_home_caller__settings,
                R.id.rdb_activity_home_caller__contacts};
        Class<?>[] screens = {FavoritesFragment.class, RecentsFragment.class, KeypadFragment.class,
                SettingFragment.class, ContactsFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            assertEquals(screens[i], shown().getClass());
            // This fails when the right fragment is found but its view is hidden, not only when
            // the wrong fragment is shown.
            assertEquals(View.VISIBLE, shown().getView().getVisibility());
        }
    }
}
