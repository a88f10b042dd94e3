/*
 * Builds the settings page as one vertical layout holding a title and the current pass text, and
 * the whole layout is the tap target. createView shows the stored choice by passing
 * EurailPassDialog.readSelection through onPassSelected. A tap opens a new EurailPassDialog with
 * this screen as its PassSelectionListener, so the same method maps a pass number to its text in
 * both cases.
 */
package de.talnolor.ui.picker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ActivityHost;
import de.talnolor.framework.Menu;

/**
 * The settings page. Its one setting is the Eurail or Interrail pass; a tap opens
 * {@link EurailPassDialog}, and the page shows the stored choice.
 */
public class SettingsScreen extends Menu implements PassSelectionListener {
    private final ActivityHost host;
    /**
     * Set in createView; onPassSelected writes to it, so it can only run once the view exists.
     */
    private TextView passView;

    /**
     * @param owner the page the settings are opened from
     */
    public SettingsScreen(ActivityHost host, Menu owner) {
        super(host.getActivity().getString(R.string.haf_nav_title_settings), true);
        this.host = host;
    }

    @Override
    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 this gives 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.haf_settings_eurail_interrail_title);
        row.addView(title);
        passView = new TextView(context);
        row.addView(passView);
        // Must come after passView is created, or onPassSelected would write to a null view.
        onPassSelected(EurailPassDialog.readSelection());
        row.setOnClickListener(new PassRowClickListener(this));
        return row;
    }

    @Override
    public void onPassSelected(int pass) {
        // 1 and 2 pick the pass names; any other number, 0 included, shows the no-pass text.
        passView.setText(pass == 1 ? R.string.haf_settings_pass_eurail
                : pass == 2 ? R.string.haf_settings_pass_interrail : R.string.haf_settings_pass_none);
    }

    private static final class PassRowClickListener implements View.OnClickListener {
        private final SettingsScreen screen;

        PassRowClickListener(SettingsScreen screen) {
            this.screen = screen;
        }

        @Override
        public void onClick(View view) {
            new EurailPassDialog(screen.host.getActivity(), screen).show();
        }
    }
}
