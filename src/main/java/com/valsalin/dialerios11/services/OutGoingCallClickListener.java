/*
 * Handles taps on three buttons of an OutGoingCallService. Each tap stops the outgoing service
 * through ServiceController and then opens CallingScreenActivity with a KEY_INPUT_PROGRESS extra:
 * 1 for the keypad button, 3 for add call, 2 for contacts. The button is matched by reference
 * against the service's view fields.
 */
package com.valsalin.dialerios11.services;

import android.content.Intent;
import android.view.View;

import com.valsalin.dialerios11.screens.CallingScreenActivity;
import com.valsalin.dialerios11.screens.MainActivity;
import com.valsalin.dialerios11.controller.ServiceController;

class OutGoingCallClickListener implements View.OnClickListener {
    final OutGoingCallService service;

    OutGoingCallClickListener(OutGoingCallService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, so this works only for the exact button objects stored
        // on the service.
        if (v == service.keypadButton) {
            try {
                // The service is stopped before the activity is started, so a failure in stopping
                // jumps to the catch and skips the first launch.
                ServiceController.getInstance(OutGoingCallService.appContext).stopOutgoingService();

                Intent intent = new Intent(OutGoingCallService.appContext, CallingScreenActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added here only while MainActivity.instance is set.
                if (MainActivity.instance != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("KEY_INPUT_PROGRESS", 1);
                service.startActivity(intent);

            } catch (Exception e) {
                // Any exception in the try block leads to one more launch, this time always with
                // FLAG_ACTIVITY_NEW_TASK; an exception thrown here is not caught.
                Intent intent = new Intent(OutGoingCallService.appContext, CallingScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_INPUT_PROGRESS", 1);
                service.startActivity(intent);
            }

        } else if (v == service.addCallButton) {
            try {
                ServiceController.getInstance(OutGoingCallService.appContext).stopOutgoingService();

                Intent intent = new Intent(OutGoingCallService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("KEY_INPUT_PROGRESS", 3);
                service.startActivity(intent);

            } catch (Exception e) {
                Intent intent = new Intent(OutGoingCallService.appContext, CallingScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_INPUT_PROGRESS", 3);
                service.startActivity(intent);
            }

        } else if (v == service.contactsButton) {
            try {
                ServiceController.getInstance(OutGoingCallService.appContext).stopOutgoingService();

                Intent intent = new Intent(OutGoingCallService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("KEY_INPUT_PROGRESS", 2);
                service.startActivity(intent);

            } catch (Exception e) {
                Intent intent = new Intent(OutGoingCallService.appContext, CallingScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_INPUT_PROGRESS", 2);
                service.startActivity(intent);
            }
        }
    }
}
