/*
 * Turns taps on the overlay's keypad, add-call and contacts buttons into a launch of
 * CallingScreenActivity, after asking ServiceController to stop the offhook service. The three
 * branches differ only in the KEY_INPUT_PROGRESS extra: 1 for keypad, 3 for add call and 2 for
 * contacts. The Intent is started from the service itself. FLAG_ACTIVITY_NEW_TASK is added when
 * MainActivity.instance is set, or whenever the first attempt throws.
 */
package com.valsalin.dialerios11.services;

import android.content.Intent;
import android.view.View;

import com.valsalin.dialerios11.screens.CallingScreenActivity;
import com.valsalin.dialerios11.screens.MainActivity;
import com.valsalin.dialerios11.controller.ServiceController;

class BatMayClickListener implements View.OnClickListener {
    final BatMayService service;

    BatMayClickListener(BatMayService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (v == service.keypadButton) {
            // If stopOffhookService or the launch throws, the catch builds the same Intent again,
            // skips the stop and always adds FLAG_ACTIVITY_NEW_TASK.
            try {
                ServiceController.getInstance(BatMayService.appContext).stopOffhookService();
                Intent intent = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                intent.putExtra("KEY_INPUT_PROGRESS", 1);
                service.startActivity(intent);
            } catch (Exception e) {
                // A service context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
                // fallback sets it unconditionally.
                Intent intent = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_INPUT_PROGRESS", 1);
                service.startActivity(intent);
            }
        } else if (v == service.addCallButton) {
            try {
                ServiceController.getInstance(BatMayService.appContext).stopOffhookService();
                Intent intent = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Same flow as the keypad branch, with value 3 in place of 1.
                intent.putExtra("KEY_INPUT_PROGRESS", 3);
                service.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_INPUT_PROGRESS", 3);
                service.startActivity(intent);
            }
        } else if (v == service.contactsButton) {
            try {
                ServiceController.getInstance(BatMayService.appContext).stopOffhookService();
                Intent intent = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // The three buttons pass the distinct values 1, 3 and 2, and that value is the
                // only thing that tells their launches apart.
                intent.putExtra("KEY_INPUT_PROGRESS", 2);
                service.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("KEY_INPUT_PROGRESS", 2);
                service.startActivity(intent);
            }
        }
    }
}
