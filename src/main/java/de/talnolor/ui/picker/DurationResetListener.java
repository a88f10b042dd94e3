package de.talnolor.ui.picker;

import android.content.DialogInterface;

/**
 * Reset button: hands a duration of 0 minutes to the listener and returns to the owner page.
 */
class DurationResetListener implements DialogInterface.OnClickListener {

    final DurationPickerDialog dialog;

    DurationResetListener(DurationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.notifyResult(0);
    }
}
