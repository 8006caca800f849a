/*
 * Arms call-state tracking for incoming calls from phone-state broadcasts. On a RINGING broadcast
 * with incoming enabled, it keeps the context, sets the incoming-call flag and registers an
 * IncomingCallStateListener with the telephony service. The static listener is created once per
 * process, and lastState is what IncomingStateTask reads and writes to detect the first RINGING
 * and OFFHOOK.
 */
package com.valsalin.dialerios11.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.log.AppLogger;

public class ReceiverOfIncomingCall extends BroadcastReceiver {
    /**
     * -1 means no call is being tracked; it differs from the IDLE, RINGING and OFFHOOK constants,
     * which are 0, 1 and 2.
     */
    static int lastState = -1;
    private static IncomingCallStateListener listener;
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            String extra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (extra.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

                if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
                    boolean isEnable = SharedPrefs.isIncomingEnabled(context);
                    if (isEnable) {
                        try {
                            this.context = context;
                            AppLogger.getInstance().log("ReceiverOfIncomingCall", "state true");
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            SharedPrefs.setIncomingState(context, true);
                            // The listener keeps the receiver instance that created it, so tasks
                            // see the context from that first broadcast.
                            if (listener == null) {
                                listener = new IncomingCallStateListener(this);
                                telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                            }
                        } catch (Exception e) {
                            Log.e("Phone Receive Error", " " + e);
                        }
                    }
                }
            }
        }
    }
}
