package de.talnolor.ui.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TimePicker;

import java.util.Calendar;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ActivityHost;
import de.talnolor.app.AppConfig;
import de.talnolor.data.Journey;
import de.talnolor.framework.BaseDialog;
import de.talnolor.framework.Menu;
import de.talnolor.main.RouteListener;
import de.talnolor.tracking.TrackingManager;

/**
 * Contains a date pager and a {@link TimePicker}.
 */
public class DateTimePickerDialog extends BaseDialog {

    /**
     * Set once in the constructor; every screen change made by this dialog and its listeners
     * returns to this page.
     */
    Menu owner;
    RouteListener callback;
    boolean departure;
    Journey dateTime;

    private ViewGroup contentView;
    TimePicker timePicker;
    private RadioButton arrivalRadio;
    RadioButton departureRadio;
    private AlertDialog dialog;
    private final DepartureArrivalClickListener radioClickListener;
    private DateItemClickListener dateClickListener;
    ViewPager datePager;
    DatePagerAdapter dateAdapter;
    View laterButton;
    View earlierButton;

    /**
     * Create a new dialog for choosing a date and time.
     * @param activityHost the parent context
     * @param owner the owning menu page
     * @param callback the callback to notify on change
     * @param dateTime the selected date/time
     * @param departure {@code true} if departure is selected; {@code false} if arrival is selected.
     */
    public DateTimePickerDialog(@NonNull ActivityHost activityHost, @NonNull Menu owner,
            @NonNull RouteListener callback, @NonNull Journey dateTime, boolean departure) {
        // The fields must be set before createContentView() runs, because it reads dateTime and
        // departure and attaches both listeners.
        super(activityHost);

        this.owner = owner;
        this.callback = callback;
        // create a copy, as the date may be modified
        this.dateTime = new Journey(dateTime);
        this.departure = departure;

        dateClickListener = new DateItemClickListener(this);
        radioClickListener = new DepartureArrivalClickListener(this);
        // Must stay last: the radio and date listeners created above are attached here, and would
        // be null if this ran earlier.
        contentView = createContentView();
    }

    @Override
    public void onShown() {
        super.onShown();

        trackDialogOpened();
    }

    private void trackDialogOpened() {
        TrackingManager.trackEvent("datetimepicker-opened");
    }

    /**
     * Keeps the given instance as it is. updateDatePager() returns early when the day already
     * matches, so the onPageSelected() that this can trigger does not loop back here again.
     */
    void setDateTime(@NonNull Journey dateTime) {
        this.dateTime = dateTime;
        updateTimePicker();
    }

    /**
     * Hide one of the radio buttons for departure/arrival.
     * <p>
     * At least one option must be enabled.
     * @param departure {@code false} if the departure option should be disabled
     * @param arrival {@code false} if the arrival option should be disabled
     */
    public void setRadioVisibility(boolean departure, boolean arrival) {

        // Throws before touching any view, so a rejected call leaves both buttons as they were.
        if (!departure && !arrival) {
            throw new IllegalArgumentException("At least departure or arrival must be enabled");
        }

        departureRadio.setVisibility(departure ? View.VISIBLE : View.GONE);
        arrivalRadio.setVisibility(arrival ? View.VISIBLE : View.GONE);
    }

    private ViewGroup createContentView() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(
                R.layout.haf_combined_datetimepicker_dialog, null);

        // Time view
        timePicker = view.findViewById(R.id.picker_time);
        timePicker.setIs24HourView(AppConfig.getInstance().is24HourFormat());

        // Radiobutton: departure/arrival
        departureRadio = view.findViewById(R.id.radio_departure);
        departureRadio.setChecked(departure);

        arrivalRadio = view.findViewById(R.id.radio_arrival);
        arrivalRadio.setChecked(!departure);

        departureRadio.setOnClickListener(radioClickListener);
        arrivalRadio.setOnClickListener(radioClickListener);

        Button button;

        // Each quick button is optional in the layout. The names and values arrays are read by the
        // same index, so both need at least three entries in matching order. The values are minute
        // offsets.
        button = view.findViewById(R.id.button_datetime_forward_1);
        if (button != null) {
            button.setText(getContext().getResources().getStringArray(R.array.haf_names_datetime_forward)[0]);
            button.setOnClickListener(new QuickForwardClickListener(this, getContext().getResources().getIntArray(R.array.haf_values_datetime_forward)[0]));
        }

        button = view.findViewById(R.id.button_datetime_forward_2);
        if (button != null) {
            button.setText(getContext().getResources().getStringArray(R.array.haf_names_datetime_forward)[1]);
            button.setOnClickListener(new QuickForwardClickListener(this, getContext().getResources().getIntArray(R.array.haf_values_datetime_forward)[1]));
        }

        button = view.findViewById(R.id.button_datetime_forward_3);
        if (button != null) {
            button.setText(getContext().getResources().getStringArray(R.array.haf_names_datetime_forward)[2]);
            button.setOnClickListener(new QuickForwardClickListener(this, getContext().getResources().getIntArray(R.array.haf_values_datetime_forward)[2]));
        }

        datePager = view.findViewById(R.id.pager_date);
        datePager.addOnPageChangeListener(new DatePageChangeListener(this));
        dateAdapter = new DatePagerAdapter(getContext(), dateTime, dateClickListener);
        datePager.setAdapter(dateAdapter);

        earlierButton = view.findViewById(R.id.button_earlier);
        earlierButton.setOnClickListener(new EarlierDateClickListener(this));

        laterButton = view.findViewById(R.id.button_later);
        laterButton.setOnClickListener(new LaterDateClickListener(this));

        // Needs dateAdapter and datePager, so it must run after they are set up above.
        updateTimePicker();

        return view;
    }

    private void updateTimePicker() {
        timePicker.setCurrentMinute(dateTime.get(Calendar.MINUTE));
        timePicker.setCurrentHour(dateTime.get(Calendar.HOUR_OF_DAY));
        updateDatePager();
    }

    private void updateDatePager() {
        // Compares by day only, so a change of time alone does not move the pager.
        if (dateAdapter.getDateAt(datePager.getCurrentItem()).getDay() == dateTime.getDay()) {
            // the correct date is already selected
            return;
        }

        int position = dateAdapter.getPositionOf(dateTime);

        // Outside 0..getCount()-1 the pager cannot show the date, so the list is rebuilt around
        // it. Afterwards the same call returns MAX_DAYS_BEFORE, the centre.
        if (position < 0 || position >= dateAdapter.getCount()) {
            // the date is not within the allowed range
            // we update the base date
            // and the date is in the center of the range
            dateAdapter.setBaseDate(dateTime);
            position = dateAdapter.getPositionOf(dateTime);
        }

        // Jumps without animation. The resulting onPageSelected() finds the day already matching
        // and stops.
        datePager.setCurrentItem(position, false);
    }

    @Override
    public Dialog getDialog() {
        // Built once and reused, so repeated calls return the same dialog and buttons.
        if (dialog != null) {
            return dialog;
        }

        dialog = new AlertDialog.Builder(getContext())
                .setView(contentView)
                .setPositiveButton(R.string.haf_ok, new DateTimeConfirmListener(this))
                .setNegativeButton(R.string.haf_cancel, new DateTimeCancelListener(this))
                .create();
        // Routes a back press or outside touch to onCancel() below, which also returns to the
        // owner page.
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Dismissing and cancelling both lead back to the owner page.
        host.getScreenNavigation().show(owner, owner, 9);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        host.getScreenNavigation().show(owner, owner, 9);
    }
}
