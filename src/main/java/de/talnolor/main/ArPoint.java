package de.talnolor.main;

import java.util.ArrayList;

/**
 * A named point of the AR station finder: a station or one of its entry points, with its
 * coordinates in micro-degrees (52520000 is 52.52 degrees), its distance in metres from the
 * user and, for a station, its entry points.
 */
public class ArPoint {
    private final int id;
    private final String name;
    private final String place;
    private final int latitude;
    private final int longitude;
    private int distance;
    private final ArrayList entryPoints = new ArrayList();

    /**
     * @param place the town of the point, or null
     */
    public ArPoint(int id, String name, String place, int latitude, int longitude) {
        this.id = id;
        this.name = name;
        this.place = place;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Makes the point that an intent hands over.
     *
     * @param locname  the point's name
     * @param location latitude and longitude in micro-degrees, separated by a comma, e.g.
     *                 "52520000,13405000"
     */
    public static ArPoint create(String locname, String location) {
        String[] coordinates = location.split(",");
        return new ArPoint(0, locname, null, Integer.parseInt(coordinates[0].trim()),
                Integer.parseInt(coordinates[1].trim()));
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlace() {
        return place;
    }

    public int getLatitude() {
        return latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * @return the entry points of a station, each as the station item that the AR view places
     *         for it (de.talnolor.android.Station); empty for an entry point itself
     */
    public ArrayList getEntryPoints() {
        return entryPoints;
    }
}
