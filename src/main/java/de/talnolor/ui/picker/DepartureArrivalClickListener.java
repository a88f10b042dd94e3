package de.talnolor.ui.picker;

import android.view.View;

/**
 * Takes the choice of the departure/arrival radio buttons into the dialog.
 */
class DepartureArrivalClickListener implements View.OnClickListener {

    final DateTimePickerDialog dialog;

    DepartureArrivalClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.departure = dialog.departureRadio.isChecked();
    }
}
