/*
 * Vertical, non-clickable row that shows one date string in a station board; every constructor
 * inflates the same layout and caches its text view.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.eurail.R;

public class StationTableDateEntryView extends LinearLayout {

    TextView dateView;

    public StationTableDateEntryView(Context context) {
        super(context);
        init();
    }

    public StationTableDateEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationTableDateEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_stationtable_overview_date, this, true);
        // Looked up only after inflation, because the text view exists only once the layout has
        // been added to this view.
        dateView = (TextView) findViewById(R.id.text_date);

        setOrientation(LinearLayout.VERTICAL);
        setClickable(false);
    }

    public void setDate(String date) {
        // Passes the string to the text view as it is, without formatting.
        dateView.setText(date);
    }
}
