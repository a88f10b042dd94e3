/*
 * Shows hour and minute number pickers for choosing a duration in minutes. Each setter clamps its
 * input and rebuilds both pickers. getDurationMinutes reads the duration back and caps it at
 * maxValue. notifyResult hands the value to the listener and returns to the owner menu. The
 * pickers are created in the constructor, so updatePickers can rely on them from the first setter
 * call.
 */
package de.talnolor.ui.picker;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ActivityHost;
import de.talnolor.framework.BaseDialog;
import de.talnolor.framework.Menu;

/**
 * Represents a picker for blocks of time.
 */
public class DurationPickerDialog extends BaseDialog {

    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    private View contentView;
    /**
     * 5999 is 99 * 60 + 59, the largest value the 0..99 hour picker and 0..59 minute picker can
     * show.
     */
    private int maxValue = 5999;
    private int stepMinutes = 1;
    /**
     * Despite its name, this holds a total minute count: hours / 60 gives the hour picker's value
     * and hours % 60 the minutes.
     */
    private int hours = 0;
    private DurationListener listener;
    private final Menu owner;
    private String title;

    public DurationPickerDialog(ActivityHost activityHost, Menu owner, String title) {
        super(activityHost);
        this.owner = owner;
        this.title = title;

        // Must run before any setter, because updatePickers dereferences both pickers.
        createContentView();
    }

    public DurationPickerDialog setHours(int hours) {
        this.hours = hours;
        updatePickers();
        return this;
    }

    public DurationPickerDialog setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        updatePickers();
        return this;
    }

    public DurationPickerDialog setStepMinutes(int stepMinutes) {
        this.stepMinutes = stepMinutes;
        updatePickers();
        return this;
    }

    private void updatePickers() {
        // maxValue is kept within 1..5999, which matches the hour picker's 99-hour limit.
        if (maxValue < 1) {
            maxValue = 1;
        } else if (maxValue >= 6000) {
            maxValue = 5999;
        }

        if (hours > maxValue) {
            hours = maxValue;
        }

        // A step below 1 becomes 1 and a step of 60 or more becomes 30.
        if (stepMinutes < 1) {
            stepMinutes = 1;
        } else if (stepMinutes >= 60) {
            stepMinutes = 30;
        }
        // The step is lowered until it divides 60. For example, 25 becomes 20 and 7 becomes 6, so
        // the minute slots cover the hour evenly.
        while (60 % stepMinutes > 0) {
            --stepMinutes;
        }

        hoursPicker.setMinValue(0 /* hours */);
        // For example, a maxValue of 150 limits the hour picker to 0..2.
        hoursPicker.setMaxValue(maxValue / 60);
        hoursPicker.setValue(hours / 60);

        minutesPicker.setMinValue(0);
        // The old list goes first, so that a larger range never indexes past its end.
        minutesPicker.setDisplayedValues(null);
        // The picker's range must match the array length. With a step of 15 the range is 0..3,
        // shown as 00, 15, 30 and 45.
        minutesPicker.setMaxValue(60 / stepMinutes - 1);
        String[] values = new String[60 / stepMinutes];
        for (int i = 0; i < values.length; ++i) {
            int minutes = i * stepMinutes;
            values[i] = (minutes < 10 ? "0" : "") + minutes;
        }
        minutesPicker.setDisplayedValues(values);
        // Gives the pickers' text fields a numeric keyboard.
        setNumericInput(minutesPicker);

        // The minutes are rounded down to a slot. For example, hours = 95 with a step of 15 gives
        // hour 1 and slot 2, which is "30".
        minutesPicker.setValue((hours % 60) / stepMinutes);
    }

    /**
     * Walks nested view groups, because the text field can sit at any depth inside the picker.
     */
    private void setNumericInput(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); ++i) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                setNumericInput((ViewGroup) child);
            } else if (child instanceof EditText) {
                ((EditText) child).setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
    }

    public DurationPickerDialog setListener(DurationListener listener) {
        this.listener = listener;
        return this;
    }

    final int getDurationMinutes() {
        // Clearing focus first lets a value still being typed be applied before getValue is read.
        hoursPicker.clearFocus();
        minutesPicker.clearFocus();
        // The result is capped at maxValue. For example, 2 h plus slot 3 at a step of 15 is 165,
        // which becomes 150 when the maximum is 150.
        return Math.min(maxValue, hoursPicker.getValue() * 60 + minutesPicker.getValue() * stepMinutes);
    }

    private void createContentView() {
        ViewGroup root = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.haf_dialog_duration_picker, null);
        contentView = root;

        hoursPicker = root.findViewById(R.id.number_hours);
        minutesPicker = root.findViewById(R.id.number_minutes);

        hoursPicker.setMinValue(0);
        hoursPicker.setMaxValue(99);
        minutesPicker.setMinValue(0);
        minutesPicker.setMaxValue(59);
    }

    @Override
    public Dialog getDialog() {
        // A new AlertDialog is built on every call and shares the same content view.
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(contentView)
                .setPositiveButton(R.string.haf_ok, new DurationConfirmListener(this))
                .setNegativeButton(R.string.haf_reset, new DurationResetListener(this))
                .setTitle(title).create();
        dialog.setOnCancelListener(new DurationCancelListener(this));
        return dialog;
    }

    final void notifyResult(int durationMinutes) {
        // The listener is optional, and the dialog is dismissed either way.
        if (listener != null) {
            listener.onDurationSelected(durationMinutes);
        }
        dismissDialog();
    }

    final void dismissDialog() {
        host.getScreenNavigation().show(owner, owner, 9);
    }
}
