/*
 * Replaces the telecom service under Robolectric so that ending or answering a call only sets
 * static flags the tests can read.
 */
package com.valsalin.dialerios11;

import android.telecom.TelecomManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

/**
 * The phone's telecom service as the tests see it: it records an ended and an answered call.
 */
@Implements(TelecomManager.class)
public class RecordingTelecom extends ShadowTelecomManager {
    /**
     * Static so a test reads them without the shadow instance; once set, each stays set until it
     * is assigned again.
     */
    public static boolean ended;
    public static boolean accepted;

    @Implementation
    @Override
    public boolean endCall() {
        // Returning true reports the call as ended to the code that asked.
        ended = true;
        return true;
    }

    @Implementation
    @Override
    protected void acceptRingingCall() {
        accepted = true;
    }
}
