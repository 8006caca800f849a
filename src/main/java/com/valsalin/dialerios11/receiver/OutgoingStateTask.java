/*
 * Decides what an outgoing call-state change means for the outgoing screen. After a delay on
 * matching devices, onPostExecute reads the enable and state flags from SharedPrefs. The first
 * event after the first-out flag is consumed, or the first OFFHOOK, hands off to
 * OutgoingCallOpenTask, while IDLE stops the outgoing service and clears the outgoing flag.
 * ReceiverOfOutGoingCall.lastState is static state shared across tasks that records the last
 * handled state.
 */
package com.valsalin.dialerios11.receiver;

import android.os.AsyncTask;
import android.telephony.TelephonyManager;

import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.util.DeviceInfo;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.log.AppLogger;

/**
 * OutgoingStateTask
 */
class OutgoingStateTask extends AsyncTask<Void, Void, Void> {

    final OutgoingCallStateListener listener;

    final int state;

    OutgoingStateTask(OutgoingCallStateListener outgoingCallStateListener, int state) {
        this.listener = outgoingCallStateListener;
        this.state = state;
    }

    @Override
    protected Void doInBackground(Void... params) {

        if (DeviceInfo.getDeviceName().contains("Xiaomi")) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Acts only while outgoing is enabled and the outgoing-state flag is set; an IDLE without them
     * still ends the tracked call.
     */
    @Override
    protected void onPostExecute(Void result) {
        AppLogger.getInstance().log("ReceiverOfOutGoingCall", "state_i=" + SharedPrefs.isOutgoingState(listener.receiver.context));
        boolean isOutgoingEnable = SharedPrefs.isOutgoingEnabled(listener.receiver.context);
        boolean isOutgoingState = SharedPrefs.isOutgoingState(listener.receiver.context);
        if (isOutgoingEnable && isOutgoingState) {
            boolean isFirst = SharedPrefs.consumeFirstOut(listener.receiver.context);
            // Comparing with lastState keeps repeated OFFHOOK reports from reopening the screen:
            // an OFFHOOK that follows an OFFHOOK gives false here.
            boolean isOffHookFirst = state == TelephonyManager.CALL_STATE_OFFHOOK && ReceiverOfOutGoingCall.lastState != TelephonyManager.CALL_STATE_OFFHOOK;
            if (isFirst || isOffHookFirst) {
                AppLogger.getInstance().log("ReceiverOfOutGoingCall", "open outgoing call1");
                new OutgoingCallOpenTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                AppLogger.getInstance().log("ReceiverOfOutGoingCall", "stop out");
                ServiceController.getInstance(listener.receiver.context).stopOutgoingService();
                SharedPrefs.setOutgoingState(listener.receiver.context, false);
                ReceiverOfOutGoingCall.lastState = -1;
            }
            // Every event handled inside this branch, even one that triggered nothing, becomes
            // lastState, which the next OFFHOOK check compares against.
            ReceiverOfOutGoingCall.lastState = state;
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
            // End clears the outgoing flag before IDLE arrives; the call is over all the same.
            ReceiverOfOutGoingCall.lastState = -1;
        }
        super.onPostExecute(result);
    }
}
