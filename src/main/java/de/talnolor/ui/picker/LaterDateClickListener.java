package de.talnolor.ui.picker;

import android.view.View;

/**
 * Moves the date pager one day forward; the page change sets the dialog's date.
 */
class LaterDateClickListener implements View.OnClickListener {

    final DateTimePickerDialog dialog;

    LaterDateClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.datePager.setCurrentItem(dialog.datePager.getCurrentItem() + 1, true);
    }
}
