package de.talnolor.android;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the lines and departures of the activity's stations from the timetable server, gives
 * each station the style of its most important product class, then places the stations on
 * the panorama (ARActivity.layoutStations, which checks this task for cancellation).
 */
public class DeparturesTask extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "DeparturesTask";
    private final ARActivity activity;

    public DeparturesTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... none) {
        ArrayList stations;
        synchronized (activity) {
            stations = new ArrayList(activity.stations);
        }
        for (Object item : stations) {
            if (isCancelled()) {
                return null;
            }
            Station station = (Station) item;
            try {
                load(station, TimetableClient.departures(station));
            } catch (IOException e) {
                Log.w(TAG, "no departures for " + station.getPoint().getName(), e);
            }
        }
        // the panorama's size is known once the activity has measured its container
        try {
            while (activity.itemWidth == 0 && !activity.isFinishing()) {
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            return null;
        }
        if (!activity.isFinishing()) {
            activity.layoutStations(activity.currentLocation, this);
        }
        return null;
    }

    private void load(Station station, List<String[]> records) {
        int productClasses = 0;
        ArrayList lines = new ArrayList();
        for (String[] record : records) {
            if (record[0].equals("L")) {
                productClasses |= Integer.parseInt(record[1]);
                lines.add(record[2]);
            }
        }
        // lineStyles lists the unknown style first, then the others by importance
        ItemStyle style = (ItemStyle) activity.lineStyles.get(0);
        for (int i = 1; i < activity.lineStyles.size(); i++) {
            if (((ItemStyle) activity.lineStyles.get(i)).matches(productClasses)) {
                style = (ItemStyle) activity.lineStyles.get(i);
                break;
            }
        }
        station.setStyle(style);
        for (Object entry : station.getPoint().getEntryPoints()) {
            ((Station) entry).setStyle(style);
        }
        station.setLines((String[]) lines.toArray(new String[0]));
        station.setDepartures(TimetableClient.departureTexts(records));
    }
}
