/*
 * Passes a date chosen in the calendar dialog back to the picker dialog, which then updates its
 * time picker and date pager.
 */
package de.talnolor.ui.picker;

import de.talnolor.data.Journey;
import de.talnolor.main.RouteListener;

class DateSelectionListener implements RouteListener {

    final DateTimePickerDialog dialog;

    DateSelectionListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRouteChanged(Journey dateTime, boolean departure) {
        // A null date leaves the dialog's current date as it is.
        if (dateTime != null) {
            dialog.setDateTime(dateTime);
        }
    }
}
