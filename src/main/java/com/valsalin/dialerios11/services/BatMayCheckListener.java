/*
 * Forwards changes to the speaker and mute check boxes on the in-call overlay to CallHelper,
 * passing the new checked state.
 */
package com.valsalin.dialerios11.services;

import android.widget.CompoundButton;

import com.valsalin.dialerios11.util.CallHelper;

class BatMayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final BatMayService service;

    BatMayCheckListener(BatMayService service) {
        this.service = service;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Compares against the views that BatMayService bound, by identity, so a change from any
        // other button is ignored.
        if (buttonView == service.speakerCheckBox) {
            CallHelper.setSpeakerOn(BatMayService.appContext, isChecked);
        } else if (buttonView == service.muteCheckBox) {
            CallHelper.setMuted(BatMayService.appContext, isChecked);
        }
    }
}
