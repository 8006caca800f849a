/*
 * Finishes opening the outgoing-call screen. doInBackground may wait. Then onPostExecute, on the
 * main thread, starts the outgoing service and sets the outgoing-state flag, using the context
 * reached through the parent task, its listener and that listener's receiver.
 */
package com.valsalin.dialerios11.receiver;

import android.os.AsyncTask;

import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.util.DeviceInfo;
import com.valsalin.dialerios11.util.SharedPrefs;
import com.valsalin.dialerios11.util.log.AppLogger;

/**
 * OutgoingCallOpenTask
 */
class OutgoingCallOpenTask extends AsyncTask<Void, Void, Void> {

    final OutgoingStateTask parentTask;

    OutgoingCallOpenTask(OutgoingStateTask outgoingStateTask) {
        this.parentTask = outgoingStateTask;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // On matching devices the wait is 100 ms, on top of the parent task's 200 ms, so the
        // service starts roughly 300 ms after the state change.
        if (DeviceInfo.getDeviceName().contains("Xiaomi")) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        AppLogger.getInstance().log("ReceiverOfOutGoingCall", "open outgoing call2");
        ServiceController.getInstance(parentTask.listener.receiver.context).startOutgoingService();
        SharedPrefs.setOutgoingState(parentTask.listener.receiver.context, true);
        super.onPostExecute(result);
    }
}
