package de.talnolor.tutorial;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import de.talnolor.android.eurail.R;

/**
 * Tells a new user how to find their way around the app.
 */
public class TutorialDialog {
    private final Activity activity;

    public TutorialDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        new AlertDialog.Builder(activity).setTitle(R.string.haf_nav_title_tutorial)
                .setMessage(R.string.haf_tutorial_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
