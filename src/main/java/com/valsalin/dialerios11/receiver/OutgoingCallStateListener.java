/*
 * Turns each call-state change into a new OutgoingStateTask on the shared thread pool, after
 * marking the data cache loaded and logging the state. The number argument is not passed on,
 * because ReceiverOfOutGoingCall stores the dialled number itself. No task starts while the
 * receiver has no context.
 */
package com.valsalin.dialerios11.receiver;

import android.os.AsyncTask;
import android.telephony.PhoneStateListener;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.util.log.AppLogger;

/**
 * OutgoingCallStateListener
 */
class OutgoingCallStateListener extends PhoneStateListener {

    final ReceiverOfOutGoingCall receiver;

    OutgoingCallStateListener(ReceiverOfOutGoingCall outGoingCall) {
        receiver = outGoingCall;
    }

    @Override
    public void onCallStateChanged(final int state, String incomingNumber) {
        DataCache.dataLoaded = true;
        AppLogger.getInstance().log("ReceiverOfOutGoingCall", "state=" + state);
        if (receiver.context != null) {
            new OutgoingStateTask(this, state).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
