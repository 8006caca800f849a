/*
 * One shared logger is created when the class loads. Every message goes to the debug level under
 * the caller's own tag.
 */
package com.valsalin.dialerios11.util.log;

import android.util.Log;

/**
 * Writes the app's messages to Android's log.
 */
public class AppLogger {
    private static final AppLogger instance = new AppLogger();

    public static AppLogger getInstance() {
        return instance;
    }

    public void log(String tag, String message) {
        Log.d(tag, message);
    }
}
