/*
 * Keeps the picker dialog in step with the date pager. Each selected page becomes the dialog's
 * date, at the time shown in the time picker, and the earlier and later buttons are enabled only
 * while a page exists on that side.
 */
package de.talnolor.ui.picker;

import android.support.v4.view.ViewPager;

import java.util.Calendar;

import de.talnolor.data.Journey;

class DatePageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final DateTimePickerDialog dialog;

    DatePageChangeListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        // The adapter returns a new instance on each call, so setting the hour and minute here
        // leaves the adapter's base date as it is.
        Journey date = dialog.dateAdapter.getDateAt(position).set(Calendar.HOUR_OF_DAY, dialog.timePicker.getCurrentHour())
                .set(Calendar.MINUTE, dialog.timePicker.getCurrentMinute());
        dialog.setDateTime(date);
        // With the adapter's 1461 pages, position 0 disables earlier and position 1460 disables
        // later.
        dialog.earlierButton.setEnabled(position > 0);
        dialog.laterButton.setEnabled(position < dialog.dateAdapter.getCount() - 1);
    }
}
