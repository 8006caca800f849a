package com.valsalin.dialerios11.receiver;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.util.DeviceInfo;
import com.valsalin.dialerios11.util.SharedPrefs;

/**
 * IncomingStateTask
 */
class IncomingStateTask extends AsyncTask<Void, Void, Void> {
    final IncomingCallStateListener listener;

    final int state;
    final String phoneNumber;

    IncomingStateTask(IncomingCallStateListener parent, int state, String phoneNumber) {
        this.listener = parent;
        this.state = state;
        this.phoneNumber = phoneNumber;
    }


    /**
     * The background step only adds a delay: 50 ms when the device name contains "Xiaomi",
     * otherwise none. Its result is unused.
     */
    @Override
    protected Void doInBackground(Void... params) {
        if (DeviceInfo.getDeviceName().contains("Xiaomi")) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs on the main thread and acts only while incoming is enabled and the incoming-call flag
     * is set. The first RINGING starts the incoming screen. The first OFFHOOK saves the number,
     * swaps to the off-hook service and marks off-hook. IDLE stops both services and clears the
     * incoming flag, and with or without the flag it ends the tracked call.
     */
    @Override
    protected void onPostExecute(Void result) {
        boolean isIncomingEnable = SharedPrefs.isIncomingEnabled(listener.receiver.context);
        boolean isOutIncoming = SharedPrefs.isIncomingCall(listener.receiver.context);
        if (isIncomingEnable && isOutIncoming) {
            boolean isFirst = state == TelephonyManager.CALL_STATE_RINGING && ReceiverOfIncomingCall.lastState != TelephonyManager.CALL_STATE_RINGING;
            boolean isFirstOffHook = state == TelephonyManager.CALL_STATE_OFFHOOK && ReceiverOfIncomingCall.lastState != TelephonyManager.CALL_STATE_OFFHOOK;
            if (isFirst) {
                new IncomingCallOpenTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (isFirstOffHook) {
                SharedPrefs.putString(listener.receiver.context, "PHONE_NUMBER", phoneNumber);
                ServiceController.getInstance(listener.receiver.context).stopIncomingService();
                ServiceController.getInstance(listener.receiver.context).startOffhookService();
                SharedPrefs.setOffhook(listener.receiver.context, true);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                ServiceController.getInstance(listener.receiver.context).stopIncomingService();
                ServiceController.getInstance(listener.receiver.context).stopOffhookService();
                SharedPrefs.setIncomingState(listener.receiver.context, false);
                ReceiverOfIncomingCall.lastState = -1;
            }
            // Recorded after every handled change, so a repeated RINGING or OFFHOOK is not acted
            // on twice.
            ReceiverOfIncomingCall.lastState = state;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // Decline clears the incoming flag before IDLE arrives; the call is over all the same.
            ReceiverOfIncomingCall.lastState = -1;
        }
        super.onPostExecute(result);
    }
}
