package de.talnolor.android;

import android.content.DialogInterface;

/**
 * The OK button of the missing-sensor error: closes the AR screen, which cannot work without both sensors.
 */
public class SensorErrorOkListener implements DialogInterface.OnClickListener {
    private final ARActivity activity;

    public SensorErrorOkListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
