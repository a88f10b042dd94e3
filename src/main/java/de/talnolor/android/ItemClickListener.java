package de.talnolor.android;

import android.view.View;

/**
 * A tap on a station's or entry point's item selects it in the AR view.
 */
public class ItemClickListener implements View.OnClickListener {
    private final ARActivity activity;
    private final Station station;

    public ItemClickListener(ARActivity activity, Station station) {
        this.activity = activity;
        this.station = station;
    }

    @Override
    public void onClick(View view) {
        activity.onStationClicked(station, view);
    }
}
