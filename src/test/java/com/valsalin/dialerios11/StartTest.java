package com.valsalin.dialerios11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.valsalin.dialerios11.contactedit.ContactsFragment;
import com.valsalin.dialerios11.screens.MainActivity;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.install();
    }

    @Test
    public void startOpensContacts() {
        Application app = RuntimeEnvironment.getApplication();
        Host.addContact(app, "Bob", "0911");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idle();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.frl_activity_home_caller__contents);
        assertTrue(shown instanceof ContactsFragment);
        assertTrue(SharedPrefs.isIncomingEnabled(app));
        assertEquals("My Name", SharedPrefs.getMyInfo(app).getName());
        assertEquals("Contacts", ((RadioButton) activity.findViewById(R.id.rdb_activity_home_caller__contacts)).getText());
    }
}
