package de.talnolor.android;

import android.content.DialogInterface;

/**
 * The OK button of the camera error: closes the AR screen.
 */
public class CameraErrorOkListener implements DialogInterface.OnClickListener {
    private final ARActivity activity;

    public CameraErrorOkListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
