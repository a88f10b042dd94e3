package de.talnolor.ui.picker;

import android.view.View;

import java.util.Calendar;

import de.talnolor.app.AppConfig;
import de.talnolor.data.Journey;

class QuickForwardClickListener implements View.OnClickListener {

    final DateTimePickerDialog dialog;
    private int minuteOffset = 0;

    public QuickForwardClickListener(DateTimePickerDialog dateTimePickerDialog, int offset) {
        this.dialog = dateTimePickerDialog;
        this.minuteOffset = offset;
    }

    @Override
    public void onClick(View v) {
        // The base is the current time, not the date shown in the dialog.
        Journey date = new Journey();
        // apply the offset in minutes to the current time
        date.set(Calendar.MINUTE, date.get(Calendar.MINUTE) + minuteOffset);
        dialog.setDateTime(date);
        // An offset of 0 is the "now" button.
        if (minuteOffset == 0) {
            if (AppConfig.getInstance().getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
                // "now" search: notify with a null time
                dialog.callback.onRouteChanged(null,
                        // departure is forced unless disabled in the configuration
                        AppConfig.getInstance().getBoolean("REQUEST_NOW_ENABLES_DEPARTURE", true)
                                // otherwise the current departure/arrival selection is kept
                                || dialog.departure);
            } else {
                dialog.callback.onRouteChanged(date, dialog.departure);
            }
        } else {
            dialog.callback.onRouteChanged(date, dialog.departure);
        }
        // Leaves the dialog by returning to the owner page right after notifying the callback.
        dialog.host.getScreenNavigation().show(dialog.owner, null, 9);
    }
}
