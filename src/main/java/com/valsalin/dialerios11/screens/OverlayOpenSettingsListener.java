package com.valsalin.dialerios11.screens;

import com.valsalin.dialerios11.viewa.widgets.DialogButtonListener;
import com.valsalin.dialerios11.viewa.widgets.MessageDialog;

/**
 * "Yes" on the overlay prompt: closes the dialog first, then opens this app's details page in
 * system settings.
 */
class OverlayOpenSettingsListener implements DialogButtonListener {

    final MainActivity activity;
    final MessageDialog dialog;

    OverlayOpenSettingsListener(MainActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(MessageDialog mdgOverlay) {
        this.dialog.close();
        this.activity.openAppSettings();
    }
}
