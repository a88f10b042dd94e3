package de.talnolor.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.android.eurail.R;
import de.talnolor.main.MainDrawerTest;
import de.talnolor.main.Talnolor;
import de.talnolor.store.Store;
import de.talnolor.store.StoreProvider;

@RunWith(RobolectricTestRunner.class)
public class EurailPassDialogTest {

    @Test
    public void passChosenFromSettingsIsStoredShownAndCheckedNextTime() {
        Talnolor activity = Robolectric.buildActivity(Talnolor.class).setup().get();
        MainDrawerTest.click(activity, "Settings");
        assertTrue(activity.getScreenNavigation().getPage() instanceof SettingsScreen);
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup row = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("No pass chosen", ((TextView) row.getChildAt(1)).getText().toString());

        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(((Checkable) dialog.findViewById(R.id.check_select_eurail)).isChecked());
        assertFalse(((Checkable) dialog.findViewById(R.id.check_select_interrail)).isChecked());
        dialog.findViewById(R.id.container_select_interrail).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, EurailPassDialog.readSelection());
        assertEquals(2, (int) EurailPassDialog.getSelection().getValue());
        assertEquals("Interrail", ((TextView) row.getChildAt(1)).getText().toString());

        row.performClick();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((Checkable) again.findViewById(R.id.check_select_interrail)).isChecked());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isShowing());
        assertEquals(2, EurailPassDialog.readSelection());
    }

    @Test
    public void storedPassIsReadBackAndNothingOrAnEmptyValueReadsAsNone() {
        Robolectric.buildActivity(Talnolor.class).setup();
        assertEquals(0, EurailPassDialog.readSelection());
        EurailPassDialog.setSelection(1);
        Store store = StoreProvider.getStore("eurailprofile");
        assertEquals(1, store.getBytes("eurailorinterrail")[0]);
        assertEquals(1, EurailPassDialog.readSelection());
        store.putBytes("eurailorinterrail", new byte[0]);
        assertEquals(0, EurailPassDialog.readSelection());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
