package com.valsalin.dialerios11.screens;

import com.valsalin.dialerios11.viewa.widgets.DialogButtonListener;
import com.valsalin.dialerios11.viewa.widgets.MessageDialog;

/**
 * "Later" on the overlay prompt: only closes the dialog, so the prompt appears again on the next
 * initMainScreen while the permission is missing.
 */
class OverlayDismissListener implements DialogButtonListener {

    final MainActivity activity;
    final MessageDialog dialog;

    OverlayDismissListener(MainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(MessageDialog mdgOverlay) {
        this.dialog.close();
    }
}
