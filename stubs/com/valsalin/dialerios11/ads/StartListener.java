// Stand-in for the ad service's start callback; no ad network is reached.
package com.valsalin.dialerios11.ads;

/**
 * Told when the start-up permission request has been made.
 */
public interface StartListener {
    void onStartResult(int resultCode, String msg);
}
