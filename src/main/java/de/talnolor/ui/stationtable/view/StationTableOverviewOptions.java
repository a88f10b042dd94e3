/*
 * Options panel for the station board that keeps two either-or choices, countdown versus times and
 * line versus chronological order, plus a product filter bar. init picks a vertical or default
 * layout from a setting, binds the child views, attaches the check and touch listeners, then syncs
 * the radio buttons with the two flags. The set*Mode methods change only the flags and checks,
 * while the click* methods go through performClick. Filter changes reach the FilterListener only
 * when the selection actually differs.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;

import de.talnolor.android.eurail.R;
import de.talnolor.app.AppSettings;
import de.talnolor.ui.view.ProductFilterBar;

/**
 * Option setup for station board table view
 */
public class StationTableOverviewOptions extends TableLayout implements ProductFilterOptions  {

    View blackBackground;
    RadioButton countdownOption;
    RadioButton timesOption;
    RadioButton lineOption;
    RadioButton chronoOption;
    LinearLayout transportsLayout;
    ProductFilterBar productFilter;
    FilterListener filterListener;

    boolean countdownSelected;   // true -> display countdownOption, false -> times
    boolean lineSelected;        // true -> line-sorted,              false -> chronologically ordered

    /**
     * Starts with a default instance, so a callback exists unless setCallback replaces it.
     */
    OverviewOptionsCallback callback = new OverviewOptionsCallback();

    public StationTableOverviewOptions(Context context) {
        super(context);
        init();
    }

    public StationTableOverviewOptions(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // STATIONTABLE_FILTER_VERTICAL defaults to false, which selects the standard layout.
        int res = AppSettings.getInstance().getBoolean("STATIONTABLE_FILTER_VERTICAL", false) ?
                R.layout.haf_view_stationtable_overview_options_prods_vertical :
                R.layout.haf_view_stationtable_overview_options;

        LayoutInflater.from(getContext()).inflate(res, this, true);

        bindViews();
        // Listeners are bound before updateChecks, so any setChecked there that changes a button's
        // state already reaches the check listeners.
        bindListeners();
        updateChecks();
    }

    private void bindViews() {
        blackBackground = findViewById(R.id.opts_blackbg);
        // The first background must exist in the layout; the second is looked up as optional and
        // gets its own touch listener.
        blackBackground.setOnTouchListener(new BlackBackgroundTouchListener(this));

        View secondBackground = findViewById(R.id.opts_blackbg2);
        if (secondBackground != null) {
            secondBackground.setOnTouchListener(new SecondBlackBackgroundTouchListener(this));
        }

        countdownOption = (RadioButton) findViewById(R.id.opts_countdown);
        timesOption = (RadioButton) findViewById(R.id.opts_times);
        lineOption = (RadioButton) findViewById(R.id.opts_line);
        chronoOption = (RadioButton) findViewById(R.id.opts_chrono);
        transportsLayout = (LinearLayout) findViewById(R.id.opts_transports_layout);
        productFilter = (ProductFilterBar) findViewById(R.id.check_products_filter);
    }

    private void bindListeners() {
        countdownOption.setOnCheckedChangeListener(new CountdownCheckListener(this));
        timesOption.setOnCheckedChangeListener(new TimesCheckListener(this));
        lineOption.setOnCheckedChangeListener(new LineCheckListener(this));
        chronoOption.setOnCheckedChangeListener(new ChronoCheckListener(this));
        productFilter.setSelectionChangedListener(new ProductFilterListener(this));
    }

    public void applySettings(AppSettings settings) {
        // passive/active sorting
        View groupingViews = findViewById(R.id.opts_grouping_layout);

        if (groupingViews != null) {
            if (settings.isStationTableGroupingEnabled()) {
                groupingViews.setVisibility(View.VISIBLE);
            } else {
                groupingViews.setVisibility(View.GONE);
            }
        }

        View countdownViews = findViewById(R.id.opts_time_layout);
        if (countdownViews != null) {
            if (settings.isStationTableCountdownEnabled()) {
                countdownViews.setVisibility(View.VISIBLE);
            } else {
                countdownViews.setVisibility(View.GONE);
            }
        }

        if (transportsLayout != null) {
            // applySettings only ever hides this layout, when the product filter is disabled or
            // the filter type is anything other than OVERLAY.
            if (!settings.isProductFilterEnabled() || !"OVERLAY".equals(settings.getString("STATION_TABLE_PRODUCT_FILTER_TYPE"))) {
                transportsLayout.setVisibility(View.GONE);
            }
        }

    }

    private void updateChecks() {
        // Each pair is set to opposite states; e.g. countdownSelected false checks timesOption and
        // unchecks countdownOption.
        countdownOption.setChecked(countdownSelected);
        timesOption.setChecked(!countdownSelected);
        lineOption.setChecked(lineSelected);
        chronoOption.setChecked(!lineSelected);
    }

    public void setCountdownMode() {
        countdownSelected = true;
        updateChecks();
    }

    public void setTimesMode() {
        countdownSelected = false;
        updateChecks();
    }

    public void setLineMode() {
        lineSelected = true;
        updateChecks();
    }

    public void setChronoMode() {
        lineSelected = false;
        updateChecks();
    }

    public void setCallback(OverviewOptionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    @Override
    public void setAvailableProducts(int all, int available) {
        if (productFilter != null) {
            productFilter.setAvailableProducts(all, available);
        }
    }

    @Override
    public void setSelectedProducts(int selected) {
        // An unchanged value does nothing, so the listener only hears about real changes; e.g.
        // setting 3 twice notifies once.
        if (selected != productFilter.getSelectedProducts()) {
            productFilter.setSelectedProducts(selected);
            if (filterListener != null) {
                filterListener.onFilterChanged(selected);
            }
        }
    }

    @Override
    public int getSelectedProducts() {
        return productFilter.getSelectedProducts();
    }

    @Override
    public void setFilterVisibility(int visibility) {
        productFilter.setVisibility(visibility);
    }

    public boolean hasProductFilter() {
        // Any non-zero selection counts as an active filter.
        return productFilter.getSelectedProducts() != 0;
    }

    public void clickCountdownOption() {
        // performClick runs the button's click handling as a tap would, unlike setCountdownMode,
        // which only updates the flag and the checks.
        countdownOption.performClick();
    }

    public void clickChronoOption() {
        chronoOption.performClick();
    }

    public void clickTimesOption() {
        timesOption.performClick();
    }

    public void clickLineOption() {
        lineOption.performClick();
    }
}
