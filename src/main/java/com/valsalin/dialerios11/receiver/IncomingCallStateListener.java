/*
 * Forwards each call-state change from the telephony service to a new IncomingStateTask on the
 * shared thread pool, passing the state and the number. It first marks the data cache as loaded
 * and logs the state, and it queues nothing while the receiver has no context.
 */
package com.valsalin.dialerios11.receiver;

import android.os.AsyncTask;
import android.telephony.PhoneStateListener;

import com.valsalin.dialerios11.config.DataCache;
import com.valsalin.dialerios11.util.log.AppLogger;

/**
 * IncomingCallStateListener
 */
class IncomingCallStateListener extends PhoneStateListener {
    final ReceiverOfIncomingCall receiver;
    IncomingCallStateListener(ReceiverOfIncomingCall incomingCall) {
        this.receiver = incomingCall;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        DataCache.dataLoaded = true;
        AppLogger.getInstance().log("ReceiverOfIncomingCall", state + "");
        if (receiver.context != null) {
            new IncomingStateTask(this, state, incomingNumber).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

}
