package de.talnolor.android;

import android.view.View;

/**
 * The entry-point button: keeps the selected station and shows its entry points.
 */
public class EntryPointsClickListener implements View.OnClickListener {
    private final ARActivity activity;

    public EntryPointsClickListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // the heading must not select an entry point in the station's place
        activity.autoCenter = false;
        activity.setMode(1);
    }
}
