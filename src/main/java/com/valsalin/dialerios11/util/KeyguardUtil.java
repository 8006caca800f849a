/*
 * Holds one shared keyguard lock that the app uses to turn the device keyguard off and back on.
 * initKeyguard must run first; until it does, setKeyguardEnabled does nothing.
 */
package com.valsalin.dialerios11.util;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardUtil {
    private static KeyguardManager keyguardManager = null;
    private static KeyguardManager.KeyguardLock keyguardLock = null;


    public static void initKeyguard(Context context) {
        if (keyguardManager != null) {
            keyguardManager = null;
        }

        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        if (keyguardManager != null) {
            if (keyguardLock != null) {
                keyguardLock = null;
            }

            keyguardLock = keyguardManager.newKeyguardLock("IN");
        }
    }

    public static void setKeyguardEnabled(boolean isEnabled) {
        if (isEnabled) {
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
        } else {
            if (keyguardManager != null) {
                // keyguardLock is set whenever initKeyguard obtained keyguardManager, so checking
                // the manager covers the lock here.
                keyguardLock.disableKeyguard();
            }
        }
    }
}
