package de.talnolor.framework;

import android.content.Context;

/**
 * Holds the application context, so that code that outlives a screen can read the app's files
 * and stores without keeping an activity alive.
 */
public class AppContextHolder {
    private final Context context;

    public AppContextHolder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
