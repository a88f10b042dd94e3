package de.talnolor.ui.picker;

/**
 * Gets the duration chosen in {@link DurationPickerDialog}, in minutes.
 */
public interface DurationListener {
    void onDurationSelected(int durationMinutes);
}
