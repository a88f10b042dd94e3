package de.talnolor.app;

import android.app.Activity;

/**
 * The activity that shows the app's screens, and the navigation between them.
 */
public interface ActivityHost {
    Activity getActivity();

    Navigator getScreenNavigation();
}
