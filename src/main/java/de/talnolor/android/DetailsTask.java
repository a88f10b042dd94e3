/*
 * AsyncTask runs these steps in order: the progress bar appears on the UI thread, the request and
 * text conversion run in the background, and the bar is hidden again on the UI thread whatever the
 * outcome.
 */
package de.talnolor.android;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Loads one station's departures from the timetable server into the details list, while the
 * details show a progress bar.
 */
public class DetailsTask extends AsyncTask<Void, Void, ArrayList> {
    private static final String TAG = "DetailsTask";
    private final ARActivity activity;
    private final Station station;

    public DetailsTask(ARActivity activity, Station station) {
        this.activity = activity;
        this.station = station;
    }

    @Override
    protected void onPreExecute() {
        activity.departuresProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList doInBackground(Void... none) {
        try {
            return TimetableClient.departureTexts(TimetableClient.departures(station));
        } catch (IOException e) {
            Log.w(TAG, "no departures for " + station.getPoint().getName(), e);
            // Null marks a failed request, so onPostExecute keeps the station's earlier departures
            // and leaves the list unchanged.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ArrayList departures) {
        activity.departuresProgress.setVisibility(View.GONE);
        if (departures == null) {
            return;
        }
        station.setDepartures(departures);
        // The user may have picked another station meanwhile; the texts are still kept on this
        // station, but they fill the list only while it is the one shown.
        if (activity.selectedStation == station) {
            activity.departureList.setAdapter(new DepartureAdapter(activity, departures));
            activity.departureList.setVisibility(View.VISIBLE);
        }
    }
}
