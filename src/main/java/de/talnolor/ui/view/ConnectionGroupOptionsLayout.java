/*
 * Builds a horizontal row of sort-mode options from an inflated layout and wires one click
 * listener per option to its sort mode. Construction inflates the layout, then walks every
 * ConnectionSortMode value, looks up its view by a fixed id mapping, skips modes without a view,
 * and marks as selected the option matching the mode held by the SortModeStore. Selectable options
 * are collected in optionViews. The listener set through setSortModeChangedListener is only stored
 * here.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import de.talnolor.android.eurail.R;
import de.talnolor.data.TalnolorDataTypes$ConnectionSortMode;
import de.talnolor.ui.planner.SortModeListener;
import de.talnolor.ui.planner.SortModeStore;

import java.util.ArrayList;

public class ConnectionGroupOptionsLayout extends LinearLayout {

	SortModeStore sortSettings;
	ArrayList<View> optionViews;

	public ConnectionGroupOptionsLayout(Context context) {
		super(context);
		init(context);
	}

	public ConnectionGroupOptionsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ConnectionGroupOptionsLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The store must exist before createOptionViews runs, because the initial selection is
		// read from it.
		sortSettings = new SortModeStore();

		this.setOrientation(HORIZONTAL);
		View.inflate(context, R.layout.haf_connection_group_toggle_options,
				this);

		createOptionViews();
	}

	SortModeListener sortModeListener;
	public void setSortModeChangedListener(SortModeListener listener) {
		this.sortModeListener = listener;
	}
	
	private void createOptionViews() {
		optionViews = new ArrayList<View>();

		for (final TalnolorDataTypes$ConnectionSortMode sortMode : TalnolorDataTypes$ConnectionSortMode.values()) {
			View optionView = findOptionView(sortMode);
			if (optionView == null)
				continue;

			optionView.setOnClickListener(new SortModeClickListener(this,
					sortMode));
			// Exactly the option equal to the stored mode starts selected; all others are
			// explicitly deselected.
			optionView.setSelected(sortMode == sortSettings.getSortMode());

			optionViews.add(optionView);

			// COMFORT and USEABLE_TIME still get a listener and stay in optionViews, but are
			// hidden with GONE, so they take no space in the row.
			if (sortMode == TalnolorDataTypes$ConnectionSortMode.COMFORT
					|| sortMode == TalnolorDataTypes$ConnectionSortMode.USEABLE_TIME) {
				optionView.setVisibility(View.GONE);
			}
		}

	}

	@Nullable
	private View findOptionView(TalnolorDataTypes$ConnectionSortMode mode) {
		// Zero marks a mode without a mapped id, so such modes yield null and are skipped by the
		// caller; a mapped id whose view is absent from the inflated layout also yields null.
		int resId = 0;
		switch (mode) {
		case PRICE:
			resId = R.id.radio_sortmode_price;
			break;
		case TIME:
			resId = R.id.radio_sortmode_time;
			break;
		case DURATION:
			resId = R.id.radio_sortmode_duration;
			break;
		case COMFORT:
			resId = R.id.radio_sortmode_comfort;
			break;
		case USEABLE_TIME:
			resId = R.id.radio_sortmode_useable_time;
			break;
		default:
			break;
		}
		return resId != 0 ? this.findViewById(resId) : null;
	}
}
