// Stand-in for the ad service: it shows no ads. Placements are only recorded, and an event is
// passed straight to the listeners, as the network does when an ad closes or none is ready.
package com.valsalin.dialerios11.ads;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventLogger {
    private static final List<EventListener> listeners = new ArrayList<>();
    private static final Map<String, String> placements = new HashMap<>();

    public static void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Records which placement serves the event; nothing is shown.
     */
    public static void logEvent(Context context, String event, String network, String placement,
                                int a, int b, int c, int d, int e, int f) {
        placements.put(event, network + ":" + placement);
    }

    /**
     * Shows no ad and tells every listener the event.
     */
    public static void logEvent(String event, Activity activity) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }
}
