package de.talnolor.ui.picker;

import android.content.DialogInterface;

/**
 * Back key or a touch outside: returns to the owner page without telling the listener.
 */
class DurationCancelListener implements DialogInterface.OnCancelListener {

    final DurationPickerDialog dialog;

    DurationCancelListener(DurationPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialog.dismissDialog();
    }
}
