package de.talnolor.android;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Lists a station's departures in the AR details, one text a row.
 */
public class DepartureAdapter extends ArrayAdapter {
    public DepartureAdapter(Context context, ArrayList departures) {
        super(context, android.R.layout.simple_list_item_1, departures);
    }
}
