package de.talnolor.android;

import android.view.View;

/**
 * A tap beside the station items releases a kept selection, so the heading selects again.
 */
public class StationsClickListener implements View.OnClickListener {
    private final ARActivity activity;

    public StationsClickListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.autoCenter) {
            activity.onStationClicked(activity.selectedStation, view);
        }
    }
}
