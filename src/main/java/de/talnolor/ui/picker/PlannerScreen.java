package de.talnolor.ui.picker;

import android.content.Context;

import de.talnolor.android.eurail.R;
import de.talnolor.framework.Menu;

/**
 * The connection planner, the app's first page ("connection").
 */
public class PlannerScreen extends Menu {
    public PlannerScreen(Context context) {
        super(context.getString(R.string.haf_nav_title_planner), true);
    }
}
