package de.talnolor.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import de.talnolor.app.ActivityHost;
import de.talnolor.app.Navigator;
import de.talnolor.framework.AppContextHolder;

/**
 * The app's main activity: it shows the planner page with the navigation drawer beside it.
 */
public class Talnolor extends AppCompatActivity implements ActivityHost {
    private static AppContextHolder appContext;
    private Navigator navigator;

    /**
     * Sets the context that the app's stores and infos are read through.
     */
    public static void setContext(AppContextHolder holder) {
        appContext = holder;
    }

    /**
     * @return the context set last, or null before the app or a receiver of it started
     */
    public static AppContextHolder getAppContext() {
        return appContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContext(new AppContextHolder(this));
        navigator = new Navigator(this);
        navigator.setDrawer(new MainDrawer(this, navigator, this));
        navigator.openPage("connection");
    }

    @Override
    public void onBackPressed() {
        if (!navigator.back()) {
            super.onBackPressed();
        }
    }

    @Override
    public android.app.Activity getActivity() {
        return this;
    }

    @Override
    public Navigator getScreenNavigation() {
        return navigator;
    }
}
