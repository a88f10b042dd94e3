package de.talnolor.ui.picker;

import android.app.DatePickerDialog;
import android.app.Dialog;

import java.util.Calendar;

import de.talnolor.app.ActivityHost;
import de.talnolor.data.Journey;
import de.talnolor.framework.BaseDialog;
import de.talnolor.main.RouteListener;

/**
 * A calendar for picking a day. The chosen day, with the time of the given date, goes to the
 * listener together with the given departure flag.
 */
public class CalendarDialog extends BaseDialog {

    final RouteListener listener;
    final Journey date;
    final boolean departure;
    private DatePickerDialog dialog;

    /**
     * @param parent    the date/time picker that the calendar is shown over
     * @param listener  gets the chosen day
     * @param date      the day shown first, and the time kept
     * @param departure handed to the listener with the day
     */
    public CalendarDialog(ActivityHost activityHost, DateTimePickerDialog parent, RouteListener listener,
            Journey date, boolean departure) {
        super(activityHost);
        this.listener = listener;
        this.date = date;
        this.departure = departure;
    }

    @Override
    public Dialog getDialog() {
        if (dialog == null) {
            dialog = new DatePickerDialog(getContext(), new CalendarDateSetListener(this),
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        return dialog;
    }
}
