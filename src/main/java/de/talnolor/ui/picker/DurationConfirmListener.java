package de.talnolor.ui.picker;

import android.content.DialogInterface;

/**
 * OK button: hands the chosen minutes to the listener and returns to the owner page.
 */
class DurationConfirmListener implements DialogInterface.OnClickListener {

    final DurationPickerDialog dialog;

    DurationConfirmListener(DurationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.notifyResult(dialog.getDurationMinutes());
    }
}
