package de.talnolor.android;

import android.content.DialogInterface;

/**
 * Cancelling the wait for a location fix closes the AR screen, which has nothing to show
 * without one.
 */
public class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final ARActivity activity;

    public ProgressCancelListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
