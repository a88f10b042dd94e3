package de.talnolor.ui.stationtable.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.talnolor.android.eurail.R;
import de.talnolor.main.Talnolor;

@RunWith(RobolectricTestRunner.class)
public class StationTableDateEntryViewTest {

    @Test
    public void headerRowShowsTheDate() {
        Talnolor activity = Robolectric.buildActivity(Talnolor.class).setup().get();
        StationTableDateEntryView row = new StationTableDateEntryView(activity);

        row.setDate("Tuesday, 3 June 2025");

        assertEquals("Tuesday, 3 June 2025", ((TextView) row.findViewById(R.id.text_date)).getText().toString());
    }
}
