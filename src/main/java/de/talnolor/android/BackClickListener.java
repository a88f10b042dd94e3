package de.talnolor.android;

import android.view.View;

/**
 * The back button of the entry-point view: shows the stations again.
 */
public class BackClickListener implements View.OnClickListener {
    private final ARActivity activity;

    public BackClickListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setMode(0);
    }
}
