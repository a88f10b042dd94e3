package de.talnolor.android;

import android.location.Location;

/**
 * Posted when the user has moved far from where the stations were searched: asks whether to
 * search the stations near the new location.
 */
public class LocationRunnable implements Runnable {
    private final ARActivity activity;
    private final Location location;

    public LocationRunnable(ARActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        activity.showStationUpdateDialog(location);
    }
}
