/*
 * Distances are recomputed on every comparison from activity.currentLocation, so that location
 * must be set before sorting, and each sort reflects the location at the time it runs.
 */
package de.talnolor.android;

import android.location.Location;

import java.util.Comparator;

/**
 * Orders stations (or entry points) by their distance from the activity's current location,
 * nearest first.
 */
public class SortComparator implements Comparator {
    private final ARActivity activity;

    public SortComparator(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        return Float.compare(distanceTo((Station) first), distanceTo((Station) second));
    }

    private float distanceTo(Station station) {
        float[] result = new float[1];
        Location here = activity.currentLocation;
        // Points hold micro-degrees, so 48137154 becomes 48.137154 degrees; the distance in metres
        // lands in result[0].
        Location.distanceBetween(here.getLatitude(), here.getLongitude(),
                station.getPoint().getLatitude() / 1E6, station.getPoint().getLongitude() / 1E6, result);
        return result[0];
    }
}
