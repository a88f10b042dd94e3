package de.talnolor.ui.picker;

import android.content.DialogInterface;

/**
 * Cancel button: returns to the owner page without calling back.
 */
class DateTimeCancelListener implements DialogInterface.OnClickListener {

    final DateTimePickerDialog dialog;

    DateTimeCancelListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.host.getScreenNavigation().show(dialog.owner, dialog.owner, 9);
    }
}
