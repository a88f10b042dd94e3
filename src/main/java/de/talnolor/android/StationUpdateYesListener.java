package de.talnolor.android;

import android.content.DialogInterface;
import android.location.Location;

/**
 * The yes button of the station-update question: drops the stations found before, stops
 * loading their departures and searches those near the new location, to be placed anew.
 */
public class StationUpdateYesListener implements DialogInterface.OnClickListener {
    private final ARActivity activity;
    private final Location location;

    public StationUpdateYesListener(ARActivity activity, Location location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setMode(0);
        synchronized (activity) {
            activity.stations.clear();
            activity.stationsLoaded = false;
        }
        // a departures task still busy with the old stations must not place the new ones
        if (activity.departuresTask != null) {
            activity.departuresTask.cancel(true);
            activity.departuresTask = null;
        }
        if (activity.stationSearchTask != null) {
            activity.stationSearchTask.cancel(true);
        }
        activity.stationSearchTask = new StationSearchTask(activity);
        activity.stationSearchTask.execute(location);
    }
}
