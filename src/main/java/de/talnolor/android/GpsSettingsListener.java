package de.talnolor.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings button of the disabled-GPS error: opens the device's location settings.
 */
public class GpsSettingsListener implements DialogInterface.OnClickListener {
    private final ARActivity activity;

    public GpsSettingsListener(ARActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
