/*
 * Handles the overlay prompt's Later button by dismissing the dialog given at construction.
 * Nothing else happens, so the prompt returns the next time initMainScreen runs.
 */
package com.valsalin.dialerios11.screens;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class OverlayDismissListener implements OnSweetClickListener {

    final MainActivity activity;
    final SweetAlertDialog dialog;

    OverlayDismissListener(MainActivity activity, SweetAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog mdgOverlay) {
        this.dialog.dismiss();
    }
}
