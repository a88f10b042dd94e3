package de.talnolor.android;

import android.view.View;

import de.talnolor.main.ArPoint;

import java.util.ArrayList;

/**
 * A station or entry point as the AR view shows it: its point, its item view and style, its
 * position on the panorama (-2000,-2000 until it is placed), its bearing from the user, and
 * the lines and departures the timetable server gave for it.
 */
public class Station {
    private final ArPoint point;
    private ItemStyle style;
    private View view;
    private int x = -2000;
    private int y = -2000;
    private int bearing;
    private String[] lines;
    private ArrayList departures;

    public Station(ArPoint point, ItemStyle style) {
        this.point = point;
        this.style = style;
    }

    public ArPoint getPoint() {
        return point;
    }

    public ItemStyle getStyle() {
        return style;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * @return the compass bearing from the user, 0..360 degrees
     */
    public int getBearing() {
        return bearing;
    }

    public void setBearing(int bearing) {
        this.bearing = bearing;
    }

    /**
     * @return the names of the lines that call here, or null before they are loaded
     */
    public String[] getLines() {
        return lines;
    }

    public void setLines(String[] lines) {
        this.lines = lines;
    }

    /**
     * @return the next departures as texts, or null before they are loaded
     */
    public ArrayList getDepartures() {
        return departures;
    }

    public void setDepartures(ArrayList departures) {
        this.departures = departures;
    }
}
