/*
 * Finishes opening the incoming-call screen for a ringing call. After an optional background
 * delay, onPostExecute runs on the main thread: it stores the caller number under PHONE_NUMBER,
 * starts the incoming service and sets the incoming-state flag. The context and the number come
 * from the parent IncomingStateTask and, through it, the listener's receiver.
 */
package com.valsalin.dialerios11.receiver;

import android.os.AsyncTask;

import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.util.DeviceInfo;
import com.valsalin.dialerios11.util.SharedPrefs;

/**
 * IncomingCallOpenTask
 */
class IncomingCallOpenTask extends AsyncTask<Void, Void, Void> {

    final IncomingStateTask parentTask;

    IncomingCallOpenTask(IncomingStateTask incomingStateTask) {
        this.parentTask = incomingStateTask;
    }

    @Override
    protected Void doInBackground(Void... params) {

        // On matching devices the wait is 100 ms, on top of the parent task's 50 ms, so the screen
        // opens about 150 ms after the state change.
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
        SharedPrefs.putString(parentTask.listener.receiver.context, "PHONE_NUMBER", parentTask.phoneNumber);
        ServiceController.getInstance(parentTask.listener.receiver.context).startIncomingService();
        SharedPrefs.setIncomingState(parentTask.listener.receiver.context, true);
        super.onPostExecute(result);
    }
}
