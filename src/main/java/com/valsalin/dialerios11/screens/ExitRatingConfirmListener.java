/*
 * Handles the Yes button of the exit rating dialog. It opens the store page, stores check = 1
 * through the given launchMarket editor, then dismisses the dialog and finishes the activity.
 * Because check is no longer 0, onBackPressed skips the dialog from then on.
 */
package com.valsalin.dialerios11.screens;

import android.content.SharedPreferences;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener;

class ExitRatingConfirmListener implements OnSweetClickListener {

    final MainActivity activity;
    final SharedPreferences.Editor editor;
    final SweetAlertDialog dialog;

    ExitRatingConfirmListener(MainActivity activity, SharedPreferences.Editor editor, SweetAlertDialog dialog) {
        this.activity = activity;
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        this.activity.openMarketPage();
        this.editor.putInt("check", 1);
        // commit writes the value synchronously, so it is stored before finish runs.
        this.editor.commit();
        this.dialog.dismiss();
        this.activity.finish();
    }
}
