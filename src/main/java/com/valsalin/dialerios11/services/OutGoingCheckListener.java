/*
 * Passes changes to the outgoing-call overlay's speaker and mute check boxes to CallHelper, along
 * with the new checked state.
 */
package com.valsalin.dialerios11.services;

import android.widget.CompoundButton;

import com.valsalin.dialerios11.util.CallHelper;

class OutGoingCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OutGoingCallService service;

    OutGoingCheckListener(OutGoingCallService service) {
        this.service = service;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Matches views by identity, so it acts only after bindViews has assigned them; other
        // buttons are ignored.
        if (buttonView == service.speakerCheckBox) {
            CallHelper.setSpeakerOn(OutGoingCallService.appContext, isChecked);
        } else if (buttonView == service.muteCheckBox) {
            CallHelper.setMuted(OutGoingCallService.appContext, isChecked);
        }
    }
}
