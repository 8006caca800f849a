/*
 * Handles the overlay prompt's Yes button. It dismisses the dialog given at construction, then
 * calls openAppSettings so the app's system details page opens.
 */
package com.valsalin.dialerios11.screens;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class OverlayOpenSettingsListener implements OnSweetClickListener {

    final MainActivity activity;
    final SweetAlertDialog dialog;

    OverlayOpenSettingsListener(MainActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog mdgOverlay) {
        this.dialog.dismiss();
        this.activity.openAppSettings();
    }
}
