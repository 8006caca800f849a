/*
 * Starts outgoing-call tracking when a new outgoing call is broadcast. It keeps the context, sets
 * the outgoing-state flag, registers a single OutgoingCallStateListener per process and saves the
 * dialled number under PHONE_NUMBER. lastState is shared with OutgoingStateTask, which uses it to
 * spot the first OFFHOOK.
 */
package com.valsalin.dialerios11.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.log.AppLogger;

/**
 * ReceiverOfOutGoingCall
 */
public class ReceiverOfOutGoingCall extends BroadcastReceiver {

    private static OutgoingCallStateListener listener;
    static int lastState = -1;
    Context context;

    @Override
    public void onReceive(Context mContext, Intent intent) {

        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            if (mContext != null) {
                this.context = mContext;
                AppLogger.getInstance().log("ReceiverOfOutGoingCall", "state=true");
                SharedPrefs.setOutgoingState(mContext, true);
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                // Only the first broadcast registers a listener, and that listener stays bound to
                // that receiver instance and its context.
                if (listener == null) {
                    listener = new OutgoingCallStateListener(this);
                    telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
                }
                String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                SharedPrefs.putString(this.context, "PHONE_NUMBER", number);
            }
        }

    }
}
