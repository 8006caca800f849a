/*
 * Drives the app's call receivers and overlay services through simulated phone-state changes under
 * Robolectric, then checks the windows they add. Each test fires a receiver by hand. It then uses
 * runStarted to take the service intent the app queued and run it, because Robolectric only
 * records startService calls. The call state is set on the shadow TelephonyManager, and the main
 * looper is drained so the app's listeners see it. RecordingTelecom's static flags show whether a
 * call was ended or accepted. Overlays are read back from the shadow window manager, and the
 * keyguard lock state shows whether the lock screen was lifted.
 */
package com.valsalin.dialerios11;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valsalin.dialerios11.config.StorageConfig;
import com.valsalin.dialerios11.receiver.ReceiverOfIncomingCall;
import com.valsalin.dialerios11.receiver.ReceiverOfOutGoingCall;
import com.valsalin.dialerios11.screens.CallingScreenActivity;
import com.valsalin.dialerios11.services.BatMayService;
import com.valsalin.dialerios11.services.OutGoingCallService;
import com.valsalin.dialerios11.services.SerViceInComing;
import com.valsalin.dialerios11.util.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.List;

/**
 * RecordingTelecom is active for every test here. The tests read its static ended flag after a
 * decline click and its accepted flag after an accept click.
 */
@Config(shadows = RecordingTelecom.class)
public class CallOverlaysTest extends AppTest {
    /**
     * The tests set this manager's call state through its shadow.
     */
    private TelephonyManager phone;

    @Before
    public void setUpPhone() {
        // Static flags outlive a test, so they are reset here. A true left over from an earlier
        // test would let a later assertTrue pass without the app ending or answering anything.
        RecordingTelecom.ended = false;
        RecordingTelecom.accepted = false;
        phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Every test that expects the name "Bob" relies on this contact being found by the number
        // 0911.
        Host.addContact(app, "Bob", "0911");
    }

    /**
     * Returns the views still attached through the window manager, meaning the overlays the
     * services added and have not removed. An empty list means no overlay is showing.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** Whether the phone's lock screen is on. */
    private boolean keyguardEnabled() {
        // A new lock is taken only to reach its shadow. The tests expect it to report false while
        // a call overlay is up and true once the overlay is gone.
        KeyguardManager.KeyguardLock lock = ((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).newKeyguardLock("test");
        return ((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(lock)).isEnabled();
    }

    /** The overlay shows over the lock screen and leaves focus and keys to the phone. */
    private static void assertShownOverTheLockScreen(View overlay) {
        // Each flag is masked and compared with itself, so only that bit is checked. If flags is
        // SHOW_WHEN_LOCKED|NOT_FOCUSABLE plus other bits, each masked value still equals its flag.
        int flags = ((WindowManager.LayoutParams) overlay.getLayoutParams()).flags;
        assertEquals(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        assertEquals(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Changes the shadow call state, then drains the looper so the app's phone-state listeners
     * react before the next assertion.
     */
    private void state(int state, String number) {
        shadowOf(phone).setCallState(state, number);
        idle();
    }

    /** Runs the service the app asked to start, as the system would. */
    private <T extends Service> ServiceController<T> runStarted(Class<T> service) {
        // Takes the oldest queued start intent. A service started twice must therefore be run
        // twice. If the app started nothing, this is null and getComponent throws.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(service.getName(), intent.getComponent().getClassName());
        // Runs create and then onStartCommand with flags 0 and startId 1, the way a first start
        // arrives. A later restart passes a higher id, such as 2.
        ServiceController<T> controller = Robolectric.buildService(service, intent).create().startCommand(0, 1);
        idle();
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The shadow state goes to ringing with Bob's number before the broadcast. The receiver is
     * built and called directly, since nothing delivers the broadcast on its own.
     */
    private void ring() {
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "0911");
        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        new ReceiverOfIncomingCall().onReceive(app, ringing);
        idle();
    }

    @Test
    public void ringingShowsTheCallerAndDeclineEndsTheCall() throws Exception {
        // The photo file is named after the number under the storage root. The assertion below
        // expects this 40x40 file to be shown at 200x200 in the ringing view.
        writePhoto(new File(StorageConfig.storageRoot + "icontact_0911.png"), 40, 40);
        ring();
        ServiceController<SerViceInComing> incoming = runStarted(SerViceInComing.class);
        View overlay = overlays().get(0);
        assertEquals("Bob", text(overlay, R.id.txv_layout_ringingcall_phonenumber));
        assertEquals("Mobile", text(overlay, R.id.txv_layout_ringingcall_typephone));
        assertPhoto(overlay.findViewById(R.id.piv_layout_ringingcall), 200, 200);
        assertShownOverTheLockScreen(overlay);
        // A decline must end the call, stop the incoming service and clear the incoming-call
        // preference.
        overlay.findViewById(R.id.btn_layout_ringingcall_deceline).performClick();
        assertTrue(RecordingTelecom.ended);
        assertEquals(SerViceInComing.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(SharedPrefs.isIncomingCall(app));
        // The overlay goes away only when the service is destroyed, because Robolectric just
        // records the stop request.
        incoming.destroy();
        assertTrue(overlays().isEmpty());
        // Returning to idle and ringing again must show Bob again, so one declined call does not
        // block the next.
        state(TelephonyManager.CALL_STATE_IDLE, null);
        ring();
        runStarted(SerViceInComing.class);
        assertEquals("Bob", text(overlays().get(0), R.id.txv_layout_ringingcall_phonenumber));
    }

    @Test
    public void acceptedCallSwapsToTheInCallScreenUntilIdle() {
        ring();
        ServiceController<SerViceInComing> incoming = runStarted(SerViceInComing.class);
        overlays().get(0).findViewById(R.id.btn_layout_ringingcall_accept).performClick();
        assertTrue(RecordingTelecom.accepted);

        // Going offhook after an accept must stop the incoming service and queue BatMayService for
        // the in-call overlay.
        state(TelephonyManager.CALL_STATE_OFFHOOK, "0911");
        assertEquals(SerViceInComing.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        incoming.destroy();
        runStarted(BatMayService.class);
        View inCall = overlays().get(0);
        assertFalse(keyguardEnabled());
        // Moves the main looper clock on by 3 seconds, and the timer must read 00:00:03 in
        // hh:mm:ss form.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals("00:00:03", text(inCall, R.id.txv_layout_offhook_timer));

        // Ticking the speaker and mute boxes is expected to change AudioManager state directly.
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ((CheckBox) inCall.findViewById(R.id.ckb_layout_offhook_speaker)).setChecked(true);
        ((CheckBox) inCall.findViewById(R.id.ckb_layout_offhook_mute)).setChecked(true);
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(audio.isMicrophoneMute());
        // Button i must start CallingScreenActivity with KEY_INPUT_PROGRESS set to progress[i].
        // The default of 0 makes a missing extra fail. Each click pops one started activity in
        // order.
        int[] buttons = {R.id.imv_layout_offhook_keypad, R.id.imv_layout_offhook_contacts, R.id.imv_layout_offhook_addcall};
        int[] progress = {1, 2, 3};
        for (int i = 0; i < buttons.length; i++) {
            inCall.findViewById(buttons[i]).performClick();
            Intent calling = nextStarted();
            assertEquals(CallingScreenActivity.class.getName(), calling.getComponent().getClassName());
            assertEquals(progress[i], calling.getIntExtra("KEY_INPUT_PROGRESS", 0));
        }

        // After the buttons, the in-call overlay is gone and the lock screen is back.
        assertTrue(overlays().isEmpty());
        assertTrue(keyguardEnabled());
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertFalse(SharedPrefs.isIncomingCall(app));
    }

    @Test
    public void nothingShowsWithIncomingDisabled() {
        // With incoming handling off, neither ringing nor offhook may queue any service or show an
        // overlay.
        SharedPrefs.setIncomingCall(app, false);
        ring();
        state(TelephonyManager.CALL_STATE_OFFHOOK, "0911");
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(overlays().isEmpty());
    }

    /**
     * Like ring, this calls the outgoing receiver directly with a new-outgoing-call broadcast that
     * carries the number.
     */
    private void dialOut(String number) {
        Intent outgoing = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        new ReceiverOfOutGoingCall().onReceive(app, outgoing);
        idle();
    }

    @Test
    public void outgoingCallShowsTheCalleeUntilDeclined() {
        // The service is started once when dialing and again on offhook, and both queued starts
        // are run.
        dialOut("0911");
        runStarted(OutGoingCallService.class);
        state(TelephonyManager.CALL_STATE_OFFHOOK, null);
        runStarted(OutGoingCallService.class);
        View overlay = overlays().get(0);
        assertEquals("Bob", text(overlay, R.id.txv_layout_outgoingcall_phonenumber));
        // While offhook, the subtitle reads "calling…" instead of a phone type.
        assertEquals("calling…", text(overlay, R.id.txv_layout_outgoingcall_typephone));
        assertShownOverTheLockScreen(overlay);
        assertFalse(keyguardEnabled());
        ((CheckBox) overlay.findViewById(R.id.imv_layout_outgoingcall_speaker)).setChecked(true);
        ((CheckBox) overlay.findViewById(R.id.imv_layout_outgoingcall_mute)).setChecked(true);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(audio.isMicrophoneMute());
        // A decline removes the overlay without destroying the service. It also restores the lock
        // screen and clears the outgoing-state preference.
        overlay.findViewById(R.id.btn_layout_outgoingcall_deceline).performClick();
        assertTrue(RecordingTelecom.ended);
        assertTrue(overlays().isEmpty());
        assertTrue(keyguardEnabled());
        assertFalse(SharedPrefs.isOutgoingState(app));
        // A new call after idle must show exactly one overlay.
        state(TelephonyManager.CALL_STATE_IDLE, null);
        dialOut("0911");
        state(TelephonyManager.CALL_STATE_OFFHOOK, null);
        runStarted(OutGoingCallService.class);
        assertEquals(1, overlays().size());
    }

    @Test
    public void outgoingButtonsOpenTheCallingScreen() {
        int[] buttons = {R.id.imv_layout_outgoingcall_keypad, R.id.imv_layout_outgoingcall_contacts, R.id.imv_layout_outgoingcall_addcall};
        int[] progress = {1, 2, 3};
        for (int i = 0; i < buttons.length; i++) {
            dialOut("0911");
            // Only the first button is tried while the call is still dialing. The other two are
            // tried after the call goes offhook.
            if (i > 0) {
                state(TelephonyManager.CALL_STATE_OFFHOOK, null);
            }
            runStarted(OutGoingCallService.class);
            overlays().get(0).findViewById(buttons[i]).performClick();
            Intent calling = nextStarted();
            assertEquals(CallingScreenActivity.class.getName(), calling.getComponent().getClassName());
            assertEquals(progress[i], calling.getIntExtra("KEY_INPUT_PROGRESS", 0));
            // The button closes the overlay, and idle resets the call before the next iteration.
            assertTrue(overlays().isEmpty());
            state(TelephonyManager.CALL_STATE_IDLE, null);
        }
    }

    @Test
    public void outgoingOverlayOpensOnceAndIdleRemovesIt() {
        // 0922 matches no contact, so the bare number is shown.
        dialOut("0922");
        runStarted(OutGoingCallService.class);
        assertEquals("0922", text(overlays().get(0), R.id.txv_layout_outgoingcall_phonenumber));
        state(TelephonyManager.CALL_STATE_OFFHOOK, null);
        runStarted(OutGoingCallService.class);
        // A second start while the overlay is up must not add another window.
        assertEquals(1, overlays().size());
        state(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(overlays().isEmpty());
        assertFalse(SharedPrefs.isOutgoingState(app));
        // Going idle must not queue any further service start.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** The window manager of a phone where the app may not yet draw over other apps. */
    @Implements(className = "android.view.WindowManagerImpl", isInAndroidSdk = false)
    public static class RefusingWindowManager extends ShadowWindowManagerImpl {
        /**
         * Static, so a test can toggle it around the service's addView calls.
         */
        static boolean refuse;

        @Implementation
        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // While refuse is set, every addView fails with SecurityException. Otherwise the
            // normal shadow records the view.
            if (refuse) {
                throw new SecurityException("permission denied for window type 2002");
            }
            super.addView(view, params);
        }
    }

    @Test
    @Config(shadows = RefusingWindowManager.class)
    public void outgoingOverlayRefusedAtFirstShowsOnTheNextStart() {
        RefusingWindowManager.refuse = true;
        dialOut("0911");
        ServiceController<OutGoingCallService> outgoing = runStarted(OutGoingCallService.class);
        // The service must survive the refused addView and show nothing.
        assertTrue(overlays().isEmpty());
        RefusingWindowManager.refuse = false;
        // A second start with startId 2, after refusal is turned off, must retry and show the
        // overlay.
        outgoing.startCommand(0, 2);
        idle();
        assertEquals("Bob", text(overlays().get(0), R.id.txv_layout_outgoingcall_phonenumber));
        // Destroying the service removes the overlay and restores the lock screen.
        outgoing.destroy();
        assertTrue(overlays().isEmpty());
        assertTrue(keyguardEnabled());

        // A service whose only start was refused must still leave the lock screen enabled when
        // destroyed.
        RefusingWindowManager.refuse = true;
        // Built without an intent, so this start carries no number.
        outgoing = Robolectric.buildService(OutGoingCallService.class).create().startCommand(0, 1);
        RefusingWindowManager.refuse = false;
        outgoing.destroy();
        assertTrue(keyguardEnabled());
    }

    @Test
    public void nothingShowsWithOutgoingDisabled() {
        SharedPrefs.setOutgoingCall(app, false);
        dialOut("0911");
        state(TelephonyManager.CALL_STATE_OFFHOOK, null);
        assertNull(shadowOf(app).getNextStartedService());
    }
}
