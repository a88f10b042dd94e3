package de.talnolor.android;

import android.os.Looper;

/**
 * The refresh timer's task: updates the info bar and the items on the UI thread.
 */
public class UpdateTimerTask extends java.util.TimerTask {
    private final ARActivity activity;

    public UpdateTimerTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.updateInfoBar();
        } else {
            activity.handler.post(this);
        }
    }
}
