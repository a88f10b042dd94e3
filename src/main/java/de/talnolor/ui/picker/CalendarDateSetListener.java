/*
 * Turns the day picked in the owner's date picker into a new Journey and reports it, with the
 * owner's departure value, to the owner's route listener.
 */
package de.talnolor.ui.picker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

import de.talnolor.data.Journey;

/**
 * Hands the day picked in a {@link CalendarDialog} to its listener.
 */
class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CalendarDialog owner;

    CalendarDateSetListener(CalendarDialog calendarDialog) {
        this.owner = calendarDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Copies the owner's date, so it stays unchanged and the new day keeps its time of day.
        // The month is zero-based in both the picker and Calendar, so 0 is January.
        Journey day = new Journey(owner.date)
                .set(Calendar.YEAR, year)
                .set(Calendar.MONTH, month)
                .set(Calendar.DAY_OF_MONTH, dayOfMonth);
        owner.listener.onRouteChanged(day, owner.departure);
    }
}
