/*
 * Checks the settings tab and the back key. Each switch can be flipped on itself or through its
 * row, and every change is saved to SharedPrefs at once. Back shows a rating prompt: cancel only
 * finishes the screen, confirm opens the store page and stores a flag, and once that flag is set
 * back finishes without asking.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.Intent;

import com.kyleduo.switchbutton.SwitchButton;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SettingsAndBackTest extends AppTest {

    @Test
    public void switchesSaveTheirPreferences() {
        start();
        click(R.id.rdb_activity_home_caller__settings);
        // Incoming starts on; tapping its row turns it off, and tapping the switch itself at the
        // end turns it on again.
        assertTrue(((SwitchButton) view(R.id.swc_fragment_setting_incoming)).isChecked());
        click(R.id.rll_fragment_setting_incoming);
        assertFalse(SharedPrefs.isIncomingEnabled(app));
        click(R.id.swc_fragment_setting_outgoing);
        assertFalse(SharedPrefs.isOutgoingEnabled(app));
        click(R.id.rll_fragment_setting_outgoing);
        assertTrue(SharedPrefs.isOutgoingEnabled(app));
        click(R.id.swc_fragment_setting__touch_sound);
        assertFalse(SharedPrefs.isSoundEnabled(app));
        click(R.id.swc_fragment_setting__notifi);
        assertFalse(SharedPrefs.isNotificationEnabled(app));
        // Turning notifications off still saves the preference and also shows a toast.
        assertEquals("This functionality will be updated in later versions", toast());
        click(R.id.swc_fragment_setting_incoming);
        assertTrue(SharedPrefs.isIncomingEnabled(app));
    }

    @Test
    public void rateOpensTheStoreAndPrivacyTheWebPage() {
        start();
        click(R.id.rdb_activity_home_caller__settings);
        click(R.id.rll_fragment_setting_rate);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Rate opens the store page for the app's package through a view intent.
        assertEquals("market://details?id=com.valsalin.dialerios11", store.getDataString());
        click(R.id.rll_fragment_setting_privacy);
        assertEquals("https://developer.example/home", nextStarted().getDataString());
    }

    private SweetAlertDialog back() {
        // Back is pressed directly and the looper idled so the prompt is showing before it is read
        // from ShadowDialog.
        activity.onBackPressed();
        idle();
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void backAsksForARatingUntilYesIsTapped() {
        start();
        SweetAlertDialog prompt = back();
        assertEquals("Rate this app", prompt.getTitleText());
        // Cancel finishes the screen, starts nothing and stores no flag, so the next start asks
        // again.
        click(prompt.findViewById(cn.pedant.SweetAlert.R.id.cancel_button));
        assertTrue(activity.isFinishing());
        assertNull(nextStarted());

        start();
        prompt = back();
        assertEquals("Rate this app", prompt.getTitleText());
        click(prompt.findViewById(cn.pedant.SweetAlert.R.id.confirm_button));
        assertEquals("market://details?id=com.valsalin.dialerios11", nextStarted().getDataString());
        assertTrue(activity.isFinishing());
        // Confirm stored 1 under "check" in the "launchMarket" preferences, which is what silences
        // the prompt afterwards.
        assertEquals(1, app.getSharedPreferences("launchMarket", Context.MODE_PRIVATE).getInt("check", 0));

        start();
        // Resetting clears the last dialog seen, so null afterwards proves the third back showed
        // none.
        ShadowDialog.reset();
        activity.onBackPressed();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.isFinishing());
    }
}
