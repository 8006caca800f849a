/*
 * Result handler given to PermissionRequester in MainActivity.onCreate. Whatever code and message
 * arrive, it logs "start_app" with the activity.
 */
package com.valsalin.dialerios11.screens;

import com.valsalin.dialerios11.ads.EventLogger;
import com.valsalin.dialerios11.ads.StartListener;

class StartAppCallback implements StartListener {

    final MainActivity activity;

    StartAppCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartResult(int resultCode, String msg) {
        EventLogger.logEvent("start_app", activity);
    }
}
