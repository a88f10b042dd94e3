package de.talnolor.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R$styleable;
import de.talnolor.android.eurail.R;
import de.talnolor.app.AppContext;
import de.talnolor.data.Connection;
import de.talnolor.data.ConnectionGroup;
import de.talnolor.data.ConnectionList;
import de.talnolor.data.request.base.RequestHandler;
import de.talnolor.utils.TimeFormat;

import java.util.ArrayList;

/**
 * Toggle button showing a connection group's icon, its shortest duration and its fewest changes.
 */
public class ConnectionGroupToggleView extends RelativeLayout {

	private Context context;

	/**
	 * The toggle button displays its data for this connection group.
	 */
	private ConnectionGroup group;

	/** The views to manipulate */
	private ImageView iconView;
	private TextView durationView;
	private TextView changesView;
	/**
	 * The view to put additional texts into.
	 */
	private TextView additionalView;

	/*
	 * Visibility and layout properties
	 */
	/** Should the duration text be visible? Defaults to true. */
	private boolean showDuration;
	/** Should the "changes" text be visible? Defaults to true. */
	private boolean showChanges;

	public ConnectionGroupToggleView(Context context) {
		super(context);
		init(context, null);
	}

	public ConnectionGroupToggleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ConnectionGroupToggleView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/*
	 * Initialization and configuration
	 */
	private void init(Context context, AttributeSet attrs) {
		// Attributes are read before inflating so showDuration and showChanges are already set
		// when updateTexts runs at the end of init.
		readAttributes(attrs);

		this.context = context;
		View.inflate(context, R.layout.haf_connection_group_toggle, this);
		// A background from XML or a style is kept; the default toggle drawable is used only when
		// none was given.
		if (getBackground() == null)
			setBackgroundResource(R.drawable.haf_button_complex_toggle);

		iconView = (ImageView) findViewById(R.id.image_conngrouptoggle_icon);

		durationView = (TextView) findViewById(R.id.text_conngrouptoggle_duration);
		changesView = (TextView) findViewById(R.id.text_conngrouptoggle_changes);
		additionalView = (TextView) findViewById(R.id.text_conngrouptoggle_additional);

		// Updating without a connection list shows placeholder texts, which
		// indicates that the group has not been loaded yet.
		updateTexts(null);
	}

	private void readAttributes(AttributeSet attrs) {
		final Context ctx = getContext();
		final TypedArray attributes = ctx.getTheme().obtainStyledAttributes(
				attrs, R$styleable.ConnectionGroupToggleView, 0, 0);
		try {
			// Indices 0 and 1 are positions in the R$styleable.ConnectionGroupToggleView array;
			// both flags default to true when the attribute is absent.
			this.showDuration = attributes.getBoolean(0, true);
			this.showChanges = attributes.getBoolean(1, true);
		} finally {
			// The TypedArray is recycled even when reading throws.
			attributes.recycle();
		}
	}

	/*
	 * Updating the connection group data and view
	 */

	/**
	 * Set the group to be displayed by this view.
	 */
	public void setGroup(ConnectionGroup group, RequestHandler queue) {
		this.group = group;
		queue.addListener(new ToggleUpdateListener(this));
		// Shows placeholders until connGroupUpdated delivers the group's connection list.
		updateTexts(null);
	}

	/**
	 * Called by the {@link ToggleUpdateListener} when the connection group data
	 * has been updated.
	 * 
	 * @param connList
	 *            The updated connections of the group
	 */
	protected void connGroupUpdated(ConnectionList connList) {
		updateTexts(connList);
	}

	/*
	 * Layout methods
	 */

	/**
	 * Set the right margin on this view.
	 *
	 * @param margin
	 *            The new margin.
	 */
	public void setRightMargin(int margin) {
		// The layout params must already exist and be MarginLayoutParams, so the view has to be
		// added to a suitable parent first.
		MarginLayoutParams mlp = (MarginLayoutParams) this.getLayoutParams();
		mlp.setMargins(mlp.leftMargin, mlp.topMargin, margin, mlp.bottomMargin);
	}

	/**
	 * Add to the bottom margin of this view.
	 *
	 * @param margin
	 *            The offset added to the current bottom margin.
	 */
	public void setBottomMargin(int margin) {
		MarginLayoutParams mlp = (MarginLayoutParams) this.getLayoutParams();
		// Adds to the current value, so calls accumulate: a bottom margin of 4 followed by
		// setBottomMargin(6) twice gives 16.
		mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin + margin);
	}

	/*
	 * Updating the connection group data and view
	 */
	private void updateTexts(ConnectionList connList) {
		// Set the icon and text data
		if (iconView != null) {
			iconView.setImageDrawable(loadGroupIcon());
		}
		if (durationView != null) {
			durationView.setText(formatDuration(connList));
			durationView.setVisibility(showDuration ? View.VISIBLE : View.GONE);
		}
		if (changesView != null) {
			changesView.setText(formatChanges(connList));
			changesView.setVisibility(showChanges ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Load a drawable with the correct group icon.
	 *
	 * @return A drawable with the group icon, or null if there is no group icon.
	 */
	@Nullable
	private Drawable loadGroupIcon() {
		Drawable result = null;
		// With no group or no icon name the result is null, which clears the image.
		if (group != null && group.getIconName() != null) {
			// The drawable name comes from the icon name, e.g. icon "bus" looks up drawable
			// "haf_button_group_bus".
			final String resName = "haf_button_group_" + group.getIconName();
			int resIdentifier = getContext().getResources().getIdentifier(resName, "drawable", getContext().getPackageName());

			// getIdentifier returns 0 when no such resource exists; the broken-file drawable is
			// shown instead.
			if (resIdentifier == 0) {
				Log.i("ConnGroupToggleView", "Could not find connection group icon '" + resName + "'");
				result = ContextCompat.getDrawable(getContext(), R.drawable.haf_file_broken);
			} else {
				result = ContextCompat.getDrawable(getContext(), resIdentifier);
			}
		}

		return result;
	}

	private String formatDuration(ConnectionList connectionList) {
		String result = "--:--";
		if (group != null) {
			int minDuration = Integer.MAX_VALUE;
			// The app setting picks the source: the group's own connections, or the passed list,
			// where a null list leaves the placeholder.
			if(AppContext.getInstance().useGroupConnections()) {
				ArrayList<Connection> groupConnections = new ArrayList<Connection>(
						group.getConnections());
				for (Connection conn : groupConnections) {
					minDuration = Math.min(conn.getDetails().getDuration(), minDuration);
				}
			} else {
				if(connectionList != null) {
					for (int i = 0; i < connectionList.size(); i++) {
						minDuration = Math.min(connectionList.get(i).getDuration(), minDuration);
					}
				}
			}
			// MAX_VALUE is the "nothing found" sentinel, so an empty source keeps "--:--".
			if (minDuration != Integer.MAX_VALUE)
				result = TimeFormat.formatDuration(this.getContext(), minDuration, true, true);
		}
		return result;
	}

	private String formatChanges(ConnectionList connectionList) {
		String result = "-- --";
		if (group != null) {
			int minChanges = Integer.MAX_VALUE;
			if(AppContext.getInstance().useGroupConnections()) {
				ArrayList<Connection> groupConnections = new ArrayList<Connection>(
						group.getConnections());
				for (Connection conn : groupConnections) {
					minChanges = Math.min(conn.getDetails().getChangeCount(), minChanges);
				}
			} else {
				if(connectionList != null) {
					for (int i = 0; i < connectionList.size(); i++) {
						minChanges = Math.min(connectionList.get(i).getChangeCount(), minChanges);
					}
				}
			}
			// Same sentinel; a minimum of 0 changes is a real value and is shown.
			if (minChanges != Integer.MAX_VALUE)
				result = context.getResources().getString(R.string.haf_changes_short, String.valueOf(minChanges));
		}
		return result;
	}
}
