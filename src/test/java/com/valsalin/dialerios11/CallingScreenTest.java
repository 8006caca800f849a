/*
 * Opens CallingScreenActivity with each KEY_INPUT_PROGRESS value and checks where it sends the
 * user. Progress 0 finishes at once, and 1 opens the dialer with request code 1. Progress 2 and 3
 * start MainActivity with request code 2, on the contacts list or on the add-contact form.
 * startMainFrom builds the requested MainActivity and stores it in the inherited activity field so
 * later assertions act on it.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.valsalin.dialerios11.contactedit.AddContactFragment;
import com.valsalin.dialerios11.contactedit.ContactsFragment;
import com.valsalin.dialerios11.screens.CallingScreenActivity;
import com.valsalin.dialerios11.screens.MainActivity;
import com.valsalin.dialerios11.services.OutGoingCallService;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class CallingScreenTest extends AppTest {

    private CallingScreenActivity open(int progress) {
        Intent intent = new Intent(app, CallingScreenActivity.class).putExtra("KEY_INPUT_PROGRESS", progress);
        CallingScreenActivity screen = Robolectric.buildActivity(CallingScreenActivity.class, intent).setup().get();
        idle();
        // The screen must be finishing exactly when progress is 0.
        assertEquals(progress == 0, screen.isFinishing());
        return screen;
    }

    /** Starts MainActivity the way the calling screen asked for it. */
    private void startMainFrom(CallingScreenActivity screen) {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(2, request.requestCode);
        activity = Robolectric.buildActivity(MainActivity.class, request.intent).setup().get();
        idle();
    }

    @Test
    public void progressOneOpensTheDialerForTheCall() {
        open(0);
        // With the outgoing state set, a cancelled dialer result must finish the screen and start
        // OutGoingCallService again.
        SharedPrefs.setOutgoingState(app, true);
        CallingScreenActivity screen = open(1);
        ShadowActivity.IntentForResult dialer = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DIAL, dialer.intent.getAction());
        assertEquals(1, dialer.requestCode);
        shadowOf(screen).receiveResult(dialer.intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertEquals(OutGoingCallService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void progressTwoOpensContactsAndBackClosesAtOnce() {
        startMainFrom(open(2));
        assertTrue(shown() instanceof ContactsFragment);
        // Contacts opened this way leave the open-contact preference false, and back must finish
        // MainActivity straight away.
        assertFalse(SharedPrefs.isOpenContact(app));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressThreeOpensTheAddContactForm() {
        startMainFrom(open(3));
        assertTrue(shown() instanceof AddContactFragment);
        // Likewise, the add-contact form opened from the calling screen leaves its preference
        // false.
        assertFalse(SharedPrefs.isOpenAddContact(app));
    }
}
