package de.talnolor.android;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import de.talnolor.main.ArPoint;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Asks the timetable server for the stations within 2000 m of a location (the farthest the
 * panorama shows) with their entry points; hands them to the activity, whose departures task
 * then loads their lines and departures and places them.
 */
public class StationSearchTask extends AsyncTask<Location, Void, ArrayList> {
    private static final String TAG = "StationSearchTask";
    private final ARActivity activity;

    public StationSearchTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList doInBackground(Location... locations) {
        ArrayList found = new ArrayList();
        ItemStyle unknown = (ItemStyle) activity.lineStyles.get(0);
        try {
            Station station = null;
            // "S", id, name, place, latitude, longitude, distance; then the station's
            // entry points: "E", id, name, latitude, longitude
            for (String[] record : TimetableClient.get("stations",
                    "lat", microDegrees(locations[0].getLatitude()),
                    "lon", microDegrees(locations[0].getLongitude()), "radius", "2000")) {
                if (record[0].equals("S")) {
                    ArPoint point = new ArPoint(Integer.parseInt(record[1]), record[2],
                            record[3].isEmpty() ? null : record[3],
                            Integer.parseInt(record[4]), Integer.parseInt(record[5]));
                    point.setDistance(Integer.parseInt(record[6]));
                    station = new Station(point, unknown);
                    found.add(station);
                } else if (record[0].equals("E") && station != null) {
                    ArPoint entry = new ArPoint(Integer.parseInt(record[1]), record[2], null,
                            Integer.parseInt(record[3]), Integer.parseInt(record[4]));
                    station.getPoint().getEntryPoints().add(new Station(entry, unknown));
                }
            }
        } catch (IOException e) {
            Log.w(TAG, "station search failed", e);
        }
        return found;
    }

    private static String microDegrees(double degrees) {
        return String.valueOf(Math.round(degrees * 1E6));
    }

    @Override
    protected void onPostExecute(ArrayList found) {
        synchronized (activity) {
            activity.stations.addAll(found);
        }
        activity.loadDepartures();
    }
}
