// Stand-in for the ad service's event listener; no ad network is reached.
package com.valsalin.dialerios11.ads;

/**
 * Told of the ad service's events, such as an ad closing or none being ready.
 */
public interface EventListener {
    void onEvent(String eventName);

    void onEvent(String eventName, String eventValue);

    void onEventError(String error);
}
