package de.talnolor.android;

import android.content.DialogInterface;

/**
 * The no button of the station-update question: keeps the stations found before.
 */
public class StationUpdateNoListener implements DialogInterface.OnClickListener {
    public StationUpdateNoListener(ARActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
