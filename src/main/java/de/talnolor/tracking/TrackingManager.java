package de.talnolor.tracking;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be had here: each event is written to the log.
 */
public final class TrackingManager {
    private TrackingManager() {
    }

    public static void trackEvent(String event, TrackingParameter... parameters) {
        Log.i("Tracking", event);
    }
}
