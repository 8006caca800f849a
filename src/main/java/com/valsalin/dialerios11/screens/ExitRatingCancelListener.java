/*
 * Handles the Later button of the exit rating dialog. It dismisses the dialog and logs a
 * "back_pressed" event with the activity, the same event name that BackPressedCallback answers by
 * finishing. The stored "check" flag is left unchanged, so the dialog appears again on the next
 * back press.
 */
package com.valsalin.dialerios11.screens;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

import com.valsalin.dialerios11.ads.EventLogger;

class ExitRatingCancelListener implements OnSweetClickListener {

    final MainActivity activity;
    final SweetAlertDialog dialog;

    ExitRatingCancelListener(MainActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        this.dialog.dismiss();
        EventLogger.logEvent("back_pressed", this.activity);
    }
}
