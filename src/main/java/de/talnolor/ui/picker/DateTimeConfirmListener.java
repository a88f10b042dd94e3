package de.talnolor.ui.picker;

import android.content.DialogInterface;

import java.util.Calendar;

import de.talnolor.data.Journey;

/**
 * OK button: hands the chosen day with the time picker's time, and departure or arrival, to the
 * callback. The dialog then closes and returns to the owner page.
 */
class DateTimeConfirmListener implements DialogInterface.OnClickListener {

    final DateTimePickerDialog dialog;

    DateTimeConfirmListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialog.timePicker.clearFocus();
        Journey date = new Journey(dialog.dateTime)
                .set(Calendar.HOUR_OF_DAY, dialog.timePicker.getCurrentHour())
                .set(Calendar.MINUTE, dialog.timePicker.getCurrentMinute());
        dialog.callback.onRouteChanged(date, dialog.departure);
    }
}
