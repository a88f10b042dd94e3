/*
 * Tests DateTimePickerDialog as shown through the activity's screen navigation over its start
 * page. It covers day paging, the calendar dialog, the time and arrival choice, the quick "now"
 * buttons under two configuration switches, and the cancel and back paths. The callback appends
 * each result to dates and departures, so index i holds the i-th callback and an empty list means
 * it never fired. The tests reach package-visible picker fields directly, such as dateTime,
 * dateAdapter, datePager and timePicker.
 */
package de.talnolor.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ConfigRule;
import de.talnolor.data.Journey;
import de.talnolor.framework.Menu;
import de.talnolor.main.Talnolor;

@RunWith(RobolectricTestRunner.class)
public class DateTimePickerDialogTest {
    @Rule
    public final ConfigRule config = new ConfigRule();

    private Talnolor activity;
    private Menu owner;
    private final List<Journey> dates = new ArrayList<>();
    private final List<Boolean> departures = new ArrayList<>();

    /**
     * Each test gets a new activity, and owner is the page the picker is shown over.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(Talnolor.class).setup().get();
        owner = activity.getScreenNavigation().getPage();
    }

    @Test
    public void dayFromPagerAndCalendarWithTimeAndArrivalGoesToCallback() {
        DateTimePickerDialog picker = show(at(2030, Calendar.MARCH, 10, 12, 0), true);
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        assertTrue(dialog.isShowing());

        // The later button advances one day, from 10 to 11 March; only the day is compared, not
        // the time.
        dialog.findViewById(R.id.button_later).performClick();
        assertEquals(at(2030, Calendar.MARCH, 11, 12, 0).getDay(), picker.dateTime.getDay());

        // Tapping the current day page opens the calendar dialog; choosing 20 March must update
        // the picker and move the pager to that day.
        currentPage(picker).performClick();
        idle();
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        calendar.updateDate(2030, Calendar.MARCH, 20);
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(at(2030, Calendar.MARCH, 20, 0, 0).getDay(), picker.dateTime.getDay());
        assertEquals(picker.dateTime.getDay(), picker.dateAdapter.getDateAt(picker.datePager.getCurrentItem()).getDay());

        picker.timePicker.setCurrentHour(8);
        picker.timePicker.setCurrentMinute(45);
        dialog.findViewById(R.id.radio_arrival).performClick();
        // Confirming passes 20 March 8:45 and departure false, which the arrival radio selected,
        // then closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(1, dates.size());
        Journey chosen = dates.get(0);
        assertEquals(20, chosen.get(Calendar.DAY_OF_MONTH));
        assertEquals(8, chosen.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, chosen.get(Calendar.MINUTE));
        assertFalse(departures.get(0));
        assertFalse(dialog.isShowing());
        assertSame(owner, activity.getScreenNavigation().getPage());
    }

    @Test
    public void dayPagerReachesAsFarBackAsForwardAndRecentresOnFarDays() {
        Journey base = at(2030, Calendar.MARCH, 10, 12, 0);
        DateTimePickerDialog picker = show(base, true);
        DatePagerAdapter days = picker.dateAdapter;
        int last = days.getCount() - 1;

        // The pager starts on its middle index and reaches last / 2 days either side. For example,
        // with 5 pages the base day sits at index 2, index 0 is two days earlier and index 4 is
        // two days later.
        assertEquals(last / 2, picker.datePager.getCurrentItem());
        assertEquals(base.getDay() - last / 2, days.getDateAt(0).getDay());
        assertEquals(base.getDay() + last / 2, days.getDateAt(last).getDay());
        picker.datePager.setCurrentItem(0, false);
        // At either end of the range, the button that would step beyond it is disabled.
        assertFalse(picker.earlierButton.isEnabled());
        picker.datePager.setCurrentItem(last, false);
        assertFalse(picker.laterButton.isEnabled());

        Journey far = new Journey(base).setTimeMillis(base.getTimeMillis() + TimeUnit.DAYS.toMillis(1000));
        // A day 1000 days away is out of range, so the adapter recentres on it and the later
        // button works again.
        picker.setDateTime(far);
        assertEquals(last / 2, picker.datePager.getCurrentItem());
        assertEquals(far.getDay(), days.getDateAt(last / 2).getDay());
        assertTrue(picker.laterButton.isEnabled());

        // The default zone is switched only inside try, and finally restores it so later tests
        // keep their zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // summer time begins on 31 March 2030, so that day has 23 hours
            Journey day = new DatePagerAdapter(activity, at(2030, Calendar.APRIL, 1, 0, 30), null).getDateAt(last / 2 - 1);
            assertEquals(31, day.get(Calendar.DAY_OF_MONTH));
            assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void nowButtonAsksForNowModeUnlessConfiguredOff() {
        show(at(2030, Calendar.MARCH, 10, 12, 0), false);
        // By default, the first quick button returns a null date, meaning "now", and switches to
        // departure even though the picker opened with false.
        clickQuickButton(R.id.button_datetime_forward_1);
        assertNull(dates.get(0));
        assertTrue(departures.get(0));

        config.set("REQUEST_NOW_ENABLES_DEPARTURE", "false");
        show(at(2030, Calendar.MARCH, 10, 12, 0), false);
        clickQuickButton(R.id.button_datetime_forward_1);
        // With the departure switch off, "now" is still requested, but departure keeps its initial
        // false.
        assertNull(dates.get(1));
        assertFalse(departures.get(1));

        config.set("REQUEST_NOW_SETS_NOW_MODE", "false");
        show(at(2030, Calendar.MARCH, 10, 12, 0), false);
        // Configuration persists within the test, so from here both switches are off and the
        // button returns a concrete time within a minute of now.
        long now = System.currentTimeMillis();
        clickQuickButton(R.id.button_datetime_forward_1);
        assertEquals(now, dates.get(2).getTimeMillis(), 60_000);
        assertFalse(departures.get(2));

        show(at(2030, Calendar.MARCH, 10, 12, 0), true);
        clickQuickButton(R.id.button_datetime_forward_2);
        // The second quick button returns now plus 15 minutes.
        assertEquals(now + TimeUnit.MINUTES.toMillis(15), dates.get(3).getTimeMillis(), 60_000);
        assertTrue(departures.get(3));
        assertSame(owner, activity.getScreenNavigation().getPage());
    }

    @Test
    public void cancelBackAndHidingBothRadiosChangeNothing() {
        DateTimePickerDialog picker = show(at(2030, Calendar.MARCH, 10, 12, 0), true);
        try {
            // Hiding both radios is rejected, and the departure radio stays visible.
            picker.setRadioVisibility(false, false);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(View.VISIBLE, picker.departureRadio.getVisibility());
        }
        // Arrival is chosen but cancelled, so no callback runs.
        picker.getDialog().findViewById(R.id.radio_arrival).performClick();
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(picker.getDialog().isShowing());

        picker = show(at(2030, Calendar.MARCH, 10, 12, 0), true);
        picker.getDialog().onBackPressed();
        idle();
        assertFalse(picker.getDialog().isShowing());
        // Neither cancel nor back may call the callback, and the owner page stays current.
        assertTrue(dates.isEmpty());
        assertSame(owner, activity.getScreenNavigation().getPage());
    }

    private DateTimePickerDialog show(Journey date, boolean departure) {
        // Records each callback so the tests can read results by call order.
        DateTimePickerDialog picker = new DateTimePickerDialog(activity, owner, (journey, flag) -> {
            dates.add(journey);
            departures.add(flag);
        }, date, departure);
        activity.getScreenNavigation().show(picker, owner, 7);
        idle();
        return picker;
    }

    /**
     * Every quick button must close the dialog that holds it.
     */
    private void clickQuickButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Only pages currently attached to the pager are searched. Each page holds its Journey under
     * the tag_date key.
     */
    private static View currentPage(DateTimePickerDialog picker) {
        for (int i = 0; i < picker.datePager.getChildCount(); i++) {
            View page = picker.datePager.getChildAt(i);
            if (((Journey) page.getTag(R.id.tag_date)).getDay() == picker.dateTime.getDay()) {
                return page;
            }
        }
        throw new AssertionError("no page for the day shown");
    }

    private static Journey at(int year, int month, int day, int hour, int minute) {
        // The month is a zero-based Calendar constant such as Calendar.MARCH.
        return new Journey().set(Calendar.YEAR, year).set(Calendar.MONTH, month).set(Calendar.DAY_OF_MONTH, day)
                .set(Calendar.HOUR_OF_DAY, hour).set(Calendar.MINUTE, minute);
    }

    /**
     * Runs the tasks posted to the main looper, such as dialog show and dismiss.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
