/*
 * Routes on the KEY_INPUT_PROGRESS extra. The value 1 starts a call through CallHelper. The values
 * 2 and 3 set a preference flag and open MainActivity for result with request code 2. Any other
 * value, including a missing extra read as 0, finishes at once. When the opened screen returns,
 * onActivityResult restores the outgoing or off-hook service.
 */
package com.valsalin.dialerios11.screens;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valsalin.dialerios11.controller.ServiceController;
import com.valsalin.dialerios11.util.CallHelper;
import com.valsalin.dialerios11.util.DeviceInfo;
import com.valsalin.dialerios11.util.SharedPrefs;

/**
 * CallingScreenActivity
 */
public class CallingScreenActivity extends AppCompatActivity {
    /**
     * On SDK above 20, only request codes 1 and 2 are handled. The outgoing service is restored if
     * an outgoing call is active, otherwise the off-hook service if off-hook, then the activity
     * finishes. On older SDKs any result just finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (DeviceInfo.isSdkAbove(Build.VERSION_CODES.KITKAT_WATCH)) {
            if (requestCode == 1 || requestCode == 2) {
                boolean isOutgoingState = SharedPrefs.isOutgoingState(this);
                if (isOutgoingState) {
                    ServiceController.getInstance(this).startOutgoingService();
                } else if (SharedPrefs.isOffhook(this)) {
                    ServiceController.getInstance(this).startOffhookService();
                }
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int inputProgress = getIntent().getIntExtra("KEY_INPUT_PROGRESS", 0);

        if (inputProgress == 1) {
            CallHelper.startCall(this);
        } else if (inputProgress == 3) {
            // Value 3 differs from value 2 only in which flag it sets; both use request code 2, so
            // both are handled the same way on return.
            SharedPrefs.setOpenAddContact(this, true);
            Intent agendaActivity = new Intent(this, MainActivity.class);
            // SINGLE_TOP reuses a MainActivity already at the top of the stack instead of stacking
            // a new one.
            agendaActivity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(agendaActivity, 2);
        } else if (inputProgress == 2) {
            SharedPrefs.setOpenContact(this, true);
            Intent activity = new Intent(this, MainActivity.class);
            activity.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(activity, 2);
        } else {
            finish();
        }

    }
}
