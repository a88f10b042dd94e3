package de.talnolor.ui.picker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.android.eurail.R;
import de.talnolor.framework.Menu;
import de.talnolor.main.Talnolor;

@RunWith(RobolectricTestRunner.class)
public class DurationPickerDialogTest {
    private Talnolor activity;
    private Menu owner;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Talnolor.class).setup().get();
        owner = activity.getScreenNavigation().getPage();
    }

    @Test
    public void pickersFollowSettingsAndOkResetCancelReturnToOwner() {
        AlertDialog dialog = show(new DurationPickerDialog(activity, owner, "Transfer time")
                .setMaxValue(150).setStepMinutes(20).setHours(95));
        assertEquals(2, picker(dialog, R.id.number_hours).getMaxValue());
        assertEquals(1, picker(dialog, R.id.number_hours).getValue());
        assertArrayEquals(new String[] {"00", "20", "40"}, picker(dialog, R.id.number_minutes).getDisplayedValues());
        assertEquals(1, picker(dialog, R.id.number_minutes).getValue());
        picker(dialog, R.id.number_minutes).setValue(2);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(100, (int) results.get(0));

        click(show(new DurationPickerDialog(activity, owner, "Transfer time").setHours(30)), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, (int) results.get(1));

        dialog = show(new DurationPickerDialog(activity, owner, "Transfer time").setHours(30));
        dialog.cancel();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, results.size());
        assertSame(owner, activity.getScreenNavigation().getPage());
    }

    @Test
    public void maximumAndStepAreClampedAndTheStepDividesAnHour() {
        AlertDialog dialog = show(new DurationPickerDialog(activity, owner, "").setMaxValue(7000));
        assertEquals(99, picker(dialog, R.id.number_hours).getMaxValue());
        dialog = show(new DurationPickerDialog(activity, owner, "").setMaxValue(0));
        assertEquals(0, picker(dialog, R.id.number_hours).getMaxValue());

        int[][] stepAndEntries = {{0, 60}, {7, 10}, {25, 3}, {75, 2}};
        for (int[] pair : stepAndEntries) {
            dialog = show(new DurationPickerDialog(activity, owner, "").setStepMinutes(pair[0]));
            assertEquals(pair[1], picker(dialog, R.id.number_minutes).getDisplayedValues().length);
        }

        dialog = show(new DurationPickerDialog(activity, owner, "").setMaxValue(90).setStepMinutes(15));
        picker(dialog, R.id.number_hours).setValue(1);
        picker(dialog, R.id.number_minutes).setValue(3);
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(90, (int) results.get(0));
    }

    private AlertDialog show(DurationPickerDialog picker) {
        activity.getScreenNavigation().show(picker.setListener(results::add), owner, 7);
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static NumberPicker picker(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
