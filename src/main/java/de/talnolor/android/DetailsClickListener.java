package de.talnolor.android;

import android.view.View;

/**
 * A tap on the details keeps the station they show selected, or releases it when it is kept
 * already, as a tap on its item does.
 */
public class DetailsClickListener implements View.OnClickListener {
    private final ARActivity activity;

    public DetailsClickListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onStationClicked(activity.selectedStation, view);
    }
}
