/*
 * Handles a tap on a date item in the picker's date pager. It ignores views that carry no date
 * tag. Otherwise it takes the tagged day, sets it to the time now shown in the time picker, and
 * opens a calendar dialog on that date. The day chosen there flows back into the picker dialog
 * through a DateSelectionListener.
 */
package de.talnolor.ui.picker;

import android.view.View;

import java.util.Calendar;

import de.talnolor.android.eurail.R;
import de.talnolor.data.Journey;

class DateItemClickListener implements View.OnClickListener {

    final DateTimePickerDialog dialog;

    DateItemClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Journey date = (Journey) view.getTag(R.id.tag_date);
        // Views without a date tag are ignored, so no calendar is opened for them.
        if (date == null) {
            return;
        }

        // The time comes from the picker and not from the tag, so the calendar opens with the time
        // the user has already set.
        date = new Journey(date)
                .set(Calendar.HOUR_OF_DAY, dialog.timePicker.getCurrentHour())
                .set(Calendar.MINUTE, dialog.timePicker.getCurrentMinute());

        CalendarDialog calendarPicker = new CalendarDialog(dialog.host, dialog, new DateSelectionListener(dialog), date, true);
        dialog.host.getScreenNavigation().showDialog(calendarPicker);
    }
}
