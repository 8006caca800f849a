/*
 * Drives the keypad tab: key presses build the number on the display and play a touch tone unless
 * sound is turned off, and the text shrinks or is cut to its tail as it grows. Delete removes one
 * character and a long press clears everything, call starts a call intent and empties the display,
 * and add passes the number to the add-contact form. The tone player is checked through the
 * private static MediaPlayer on TonePlayer, read by reflection.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsalin.dialerios11.contactedit.AddContactFragment;
import com.valsalin.dialerios11.contactedit.KeypadFragment;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.TonePlayer;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Collections;

public class KeypadTest extends AppTest {
    /**
     * Indexed by digit value, so KEYS[d] is the button for digit d; '*' and '#' have their own
     * buttons, picked in press.
     */
    private static final int[] KEYS = {R.id.btn_fragment_key_pad_num0, R.id.btn_fragment_key_pad_num1,
            R.id.btn_fragment_key_pad_num2, R.id.btn_fragment_key_pad_num3, R.id.btn_fragment_key_pad_num4,
            R.id.btn_fragment_key_pad_num5, R.id.btn_fragment_key_pad_num6, R.id.btn_fragment_key_pad_num7,
            R.id.btn_fragment_key_pad_num8, R.id.btn_fragment_key_pad_num9};

    private TextView display() {
        return view(R.id.txv_fragment_key_pad__current_num);
    }

    private void press(String keys) {
        for (char key : keys.toCharArray()) {
            // key - '0' turns a digit character into its index, so '7' selects KEYS[7]; a
            // character that is not a digit, '*' or '#' would index outside the array.
            click(key == '*' ? R.id.btn_fragment_key_pad_numStar : key == '#' ? R.id.btn_fragment_key_pad_numSharp : KEYS[key - '0']);
        }
    }

    private static MediaPlayer tone() throws Exception {
        Field player = TonePlayer.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        return (MediaPlayer) player.get(null);
    }

    private float textSp() {
        // Dividing the pixel size by scaledDensity turns it back into sp, the unit the size checks
        // use.
        return display().getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void keysBuildTheNumberWithTonesAndCallPlacesIt() throws Exception {
        start();
        click(R.id.rdb_activity_home_caller__keypad);
        // Delete stays hidden while the display is empty and appears once a key is pressed.
        assertEquals(View.GONE, view(R.id.btn_fragment_key_pad__del).getVisibility());
        press("0123456789*#");
        assertEquals("0123456789*#", display().getText().toString());
        assertEquals(View.VISIBLE, view(R.id.btn_fragment_key_pad__add).getVisibility());
        assertTrue(tone().isPlaying());
        click(R.id.btn_fragment_key_pad__del);
        assertEquals("0123456789*", display().getText().toString());
        click(R.id.imv_item_ltv_key_pad__call);
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("0123456789*", call.getData().getSchemeSpecificPart());
        // Placing the call clears the display and hides add again.
        assertEquals("", display().getText().toString());
        assertEquals(View.GONE, view(R.id.btn_fragment_key_pad__add).getVisibility());
    }

    @Test
    public void noToneWhenTouchSoundIsOff() throws Exception {
        SharedPrefs.setSoundEnabled(app, false);
        MediaPlayer before = tone();
        start();
        click(R.id.rdb_activity_home_caller__keypad);
        press("5");
        assertEquals("5", display().getText().toString());
        // assertSame compares identity, so a new player created by the key press while sound is
        // off would fail here.
        assertSame(before, tone());
    }

    @Test
    public void displayShrinksPastTenAndShowsTheTailPastFifteen() {
        start();
        click(R.id.rdb_activity_home_caller__keypad);
        press("0123456789");
        // Size by length as traced by these checks: 10 characters give 25sp, 11 give 24, 14 give
        // 21 and 15 give 20, one sp less for every character past ten.
        assertEquals(25f, textSp(), 0.01f);
        press("0");
        assertEquals(24f, textSp(), 0.01f);
        press("123");
        assertEquals(21f, textSp(), 0.01f);
        press("4");
        assertEquals(20f, textSp(), 0.01f);
        // At 15 characters the number is still shown whole; at 17 only the last 15 appear behind
        // "...", so 01234567890123456 shows as "...234567890123456", and one delete back to 16
        // shows "...123456789012345".
        assertEquals("012345678901234", display().getText().toString());
        press("56");
        assertEquals("...234567890123456", display().getText().toString());
        click(R.id.btn_fragment_key_pad__del);
        assertEquals("...123456789012345", display().getText().toString());
        click(R.id.btn_fragment_key_pad__del);
        assertEquals("012345678901234", display().getText().toString());
        // A long press on delete clears the whole number at once and hides delete again.
        view(R.id.btn_fragment_key_pad__del).performLongClick();
        assertEquals("", display().getText().toString());
        assertEquals(View.GONE, view(R.id.btn_fragment_key_pad__del).getVisibility());
    }

    @Test
    public void addHandsTheNumberToTheAddContactForm() {
        start();
        click(R.id.rdb_activity_home_caller__keypad);
        press("0933");
        click(R.id.btn_fragment_key_pad__add);
        assertTrue(shown() instanceof AddContactFragment);
        assertEquals("0933", ((EditText) view(R.id.edt_fragment_contact_addition__phone)).getText().toString());
        ((EditText) view(R.id.edt_fragment_contact_addition__first_name)).setText("Cara");
        click(R.id.btn_fragment_contact_addition__done);
        // Saving writes the contact to the provider and returns to the keypad, whose display
        // starts empty, so the next press shows only "5".
        assertEquals(Collections.singletonList("Cara:0933"), Host.contacts(app));
        assertTrue(shown() instanceof KeypadFragment);
        press("5");
        assertEquals("5", display().getText().toString());
    }
}
