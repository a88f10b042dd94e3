package de.talnolor.android;

import android.os.Looper;
import android.view.View;

import de.talnolor.android.eurail.R;

/**
 * Runs on the timer that starts once sensors and GPS are there: waits until the stations'
 * container has its size, then, on the UI thread, caches the dimensions and starts the
 * location requests and the refresh timer.
 */
public class SensorPollTask extends java.util.TimerTask {
    private final ARActivity activity;

    public SensorPollTask(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            activity.updateDimensions();
            activity.startUpdates();
            return;
        }
        View container = activity.findViewById(R.id.stationsContainer);
        if (container.getWidth() > 0 && container.getHeight() > 0) {
            cancel();
            activity.handler.post(this);
        }
    }
}
