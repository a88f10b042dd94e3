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
        activity.setMode(1);
    }
}
