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
            try {
                ServiceController.getInstance(BatMayService.appContext).stopBatteryService();
                Intent insIntent3 = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    insIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                insIntent3.putExtra("KEY_INPUT_PROGRESS", 1);
                service.startActivity(insIntent3);
            } catch (Exception e) {
                Intent insIntent3 = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                insIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                insIntent3.putExtra("KEY_INPUT_PROGRESS", 1);
                service.startActivity(insIntent3);
            }
        } else if (v == service.addCallButton) {
            try {
                ServiceController.getInstance(BatMayService.appContext).stopBatteryService();
                Intent insIntent3 = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    insIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                insIntent3.putExtra("KEY_INPUT_PROGRESS", 3);
                service.startActivity(insIntent3);
            } catch (Exception e) {
                Intent insIntent3 = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                insIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                insIntent3.putExtra("KEY_INPUT_PROGRESS", 3);
                service.startActivity(insIntent3);
            }
        } else if (v == service.contactsButton) {
            try {
                ServiceController.getInstance(BatMayService.appContext).stopBatteryService();
                Intent insIntent3 = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                if (MainActivity.instance != null) {
                    insIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                insIntent3.putExtra("KEY_INPUT_PROGRESS", 2);
                service.startActivity(insIntent3);
            } catch (Exception e) {
                Intent insIntent3 = new Intent(BatMayService.appContext, CallingScreenActivity.class);
                insIntent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                insIntent3.putExtra("KEY_INPUT_PROGRESS", 2);
                service.startActivity(insIntent3);
            }
        }
    }
}
