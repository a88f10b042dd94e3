package de.talnolor.android;

import android.content.DialogInterface;

/**
 * The quit button of the disabled-GPS error: closes the AR screen.
 */
public class GpsQuitListener implements DialogInterface.OnClickListener {
    private final ARActivity activity;

    public GpsQuitListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
