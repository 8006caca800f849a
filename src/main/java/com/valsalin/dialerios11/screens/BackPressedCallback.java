/*
 * Event listener that finishes the main activity when a "back_pressed" event arrives, whether or
 * not it carries a value. Other event names and error reports are ignored.
 */
package com.valsalin.dialerios11.screens;

import com.valsalin.dialerios11.ads.EventListener;

class BackPressedCallback implements EventListener {

    final MainActivity activity;

    BackPressedCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(String eventName) {
        if (eventName.equals("back_pressed")) {
            this.activity.finish();
        }
    }

    @Override
    public void onEvent(String eventName, String eventValue) {
        if (eventName.equals("back_pressed")) {
            this.activity.finish();
        }
    }

    @Override
    public void onEventError(String e) {
    }
}
