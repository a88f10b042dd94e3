/*
 * Renders one journey of a station board or flight table. setEntry stores the journey and display
 * flags, builds the message adapters and calls bindEntry. bindEntry fills the time, platform, via
 * text, direction, product icon, signet, message lists, cancellation and accessibility
 * description. Departure or arrival mode decides which side of the stop is read throughout, and
 * several child views are null-checked, so the layout may leave them out. When signets are
 * adjusted as columns, the public width objects carry the widest signet seen so far, so later rows
 * get the same minimum width.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.accessibility.ContentDescriptions;
import de.talnolor.android.eurail.R;
import de.talnolor.app.AppSettings;
import de.talnolor.app.DelayFormat;
import de.talnolor.app.messages.config.MessageConfigProvider;
import de.talnolor.data.TalnolorDataTypes$ProblemState;
import de.talnolor.data.Journey;
import de.talnolor.data.StopInfo;
import de.talnolor.framework.UiColors;
import de.talnolor.ui.adapter.JourneyAdapter;
import de.talnolor.ui.adapter.MessageAdapter;
import de.talnolor.ui.adapter.StationBoardAdapter;
import de.talnolor.ui.stationtable.columns.ColumnWidths;
import de.talnolor.ui.stationtable.columns.WidthStats;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ExpandableView;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.ui.view.StopTimeView;
import de.talnolor.utils.DelayText;
import de.talnolor.utils.DisplayUtils;
import de.talnolor.utils.ProductIconBitmap;
import de.talnolor.utils.TimeFormat;
import de.talnolor.utils.ViewUtils;

public class StationTableEntryView extends ExpandableView {

    private TextView canceledText;

    private StopTimeView stopTime;    // "hh:mm+Δ"
    private ProductSignetView lineName;    // "U1"

    private TextView arrowText;       // ">"
    private ImageView arrowImage;     // ">"
    private TextView directionText;   // "Warshauer Str."
    private TextView anaStationText;  // anabstation from.. o.ä.
    private TextView platformText;    // "bhf" or "St4" etc.
    private TextView himText;         // HIM markierung
    private ImageView productIcon;    // product icon

    private ImageButton rightActionButton;

    private Journey entry = null;
    private boolean departure;          // true -> departures, false -> arrivals
    private boolean flightInfo;         // true -> flight: display variant
    private boolean countdownMode;
    /**
     * Static, so all instances share the screen width and icon height; each init overwrites them
     * with the current values.
     */
    private static int screenWidth;
    private static int maxIconHeight;

    private CustomListView upperMessageList, lowerMessageList;
    private MessageAdapter upperAdapter, lowerAdapter;

    private int defaultTextColor, minLineWidth, maxLineWidth;
    private String contentDescriptionText;

    private boolean expanded = false;
    private boolean showAnaStation = false;
    private boolean adjustSignetsAsColumns = false;

    /**
     * Public, so code outside the view can read or replace them; bindEntry reads widthStats.fixed
     * and writes the width of both ColumnWidths.
     */
    public WidthStats widthStats = new WidthStats(false);
    public ColumnWidths maxWidths = new ColumnWidths(0);
    public ColumnWidths minWidths = new ColumnWidths(0);

    public StationTableEntryView(Context context) {
        this (context, null);
    }

    public StationTableEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StationTableEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        screenWidth = DisplayUtils.getScreenWidth(getContext());
        // Both line widths are cast from float dimensions, dropping the fraction; maxLineWidth
        // caps the signet minimum width computed in bindEntry.
        minLineWidth = (int) context.getResources().getDimension(R.dimen.haf_stationtable_min_line_width);
        maxLineWidth = (int) context.getResources().getDimension(R.dimen.haf_stationtable_max_line_width);
        maxIconHeight = context.getResources().getDimensionPixelSize(R.dimen.haf_stationtable_prodicon_maxheight);
        // create a new view from the layout-definition
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_stationtable_entry, this, true);

        findViews();
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean hasExpandableContent() {
        return computeExpandable();
    }

    private boolean computeExpandable() {
        // Expandable only when the setting allows it, an entry is set and the details for the
        // current mode exist; e.g. departure mode with only arrival details gives false.
        return AppSettings.getInstance().isStationTableExpandable() && entry != null &&
                (departure && entry.getStop().getDepartureDetails() != null ||
                        !departure && entry.getStop().getArrivalDetails() != null);
    }

    public void setRightCommandButtonIcon(int res) {
        if (rightActionButton != null) {
            // -1 marks "no icon" and hides the button; any other value is used as a drawable
            // resource and shows the button.
            if (res == -1) {
                rightActionButton.setVisibility(GONE);
            } else {
                rightActionButton.setImageResource(res);
                rightActionButton.setVisibility(VISIBLE);
            }
        }
    }

    public void setRightCommandButtonDescription(String text) {
        if (rightActionButton != null) {
            rightActionButton.setContentDescription(text);
        }
    }

    public void setRightCommandButtonListener(OnClickListener l) {
        if (rightActionButton != null) {
            rightActionButton.setOnClickListener(l);
        }
    }

    // init views
    private void findViews() {
        stopTime        = (StopTimeView) findViewById(R.id.text_stop_time);
        lineName        = (ProductSignetView) findViewById(R.id.text_line_name);
        lineName.setPadding(0, 0, 0, 0);
        arrowText       = (TextView) findViewById(R.id.text_arrow);
        arrowImage      = (ImageView) findViewById(R.id.image_arrow);
        directionText   = (TextView) findViewById(R.id.text_direction);
        anaStationText   = (TextView) findViewById(R.id.text_anabstation);
        canceledText    = (TextView) findViewById(R.id.text_canceled);
        himText         = (TextView) findViewById(R.id.text_him);
        platformText    = (TextView) findViewById(R.id.text_platform);
        productIcon     = (ImageView) findViewById(R.id.image_product_icon);
        rightActionButton = (ImageButton) findViewById(R.id.button_right_action);
        // Captures the layout's default platform color before any binding, so bindEntry can
        // restore it after showing a changed platform.
        defaultTextColor = platformText.getTextColors().getDefaultColor();

        upperMessageList = (CustomListView) findViewById(R.id.rt_upper_message_list);
        lowerMessageList = (CustomListView) findViewById(R.id.rt_lower_message_list);
    }

    private void bindEntry() {
        StopInfo stopInfo = entry.getStop();

        String stationName = stopInfo.getLocation().getName();
        // Reset on every bind, so a later entry without a platform does not keep the previous text
        // visible.
        platformText.setVisibility(View.GONE);
        String direction, platform, anaDescr;
        boolean him = false;

        // Departures use the destination and the departure platform, arrivals the origin and the
        // arrival platform; the changed-platform flag and the station description follow the same
        // side.
        if (departure) {
            direction = entry.getDirection();
            if (flightInfo) {
                platform = DelayText.formatPlatform(getContext(), stopInfo.getDeparturePlatform());
            } else {
                platform = TimeFormat.formatPlatform(getContext(), stopInfo.getDeparturePlatform());
            }
            him = stopInfo.isDeparturePlatformChanged();
            anaDescr = getContext().getResources().getString(R.string.haf_descr_departure_station, stationName);
        } else {
            direction = entry.getOrigin();
            if (flightInfo) {
                platform = DelayText.formatPlatform(getContext(), stopInfo.getArrivalPlatform());
            } else {
                platform = TimeFormat.formatPlatform(getContext(), stopInfo.getArrivalPlatform());
            }
            him = stopInfo.isArrivalPlatformChanged();
            anaDescr = getContext().getResources().getString(R.string.haf_descr_arrival_station, stationName);
        }

        stopTime.setStop(stopInfo, departure);
        stopTime.setCountdownMode(countdownMode, entry.getJourneyInfo().hasRealtime());

        // Flight tables use the flight delay colors and show delayed times as
        // DelayFormat.SCHEDULED_REAL; other tables only switch the color set.
        if (flightInfo) {
            stopTime.setDelayColorResource("flight");
            stopTime.setDelayedTimeFormat(DelayFormat.SCHEDULED_REAL);
        }
        else {
            stopTime.setDelayColorResource("stationtable");
        }

        // Only a non-empty platform is shown; a changed platform gets the change color, otherwise
        // the saved default color.
        if (platform != null && platform.length() > 0) {
            platformText.setVisibility(View.VISIBLE);
            platformText.setText(platform);
            if (him) {
                platformText.setTextColor(UiColors.changeColor);
            } else {
                platformText.setTextColor(defaultTextColor);
            }
        }

        // e.g. "U-Westhafen >"
        if (arrowText != null) {
            SpannableStringBuilder viaLabel = new SpannableStringBuilder();

            // The via text, when present, comes first followed by a space, then the arrow string
            // for the mode; e.g. a departure with via text V becomes V, a space and the
            // right-arrow string.
            Spannable via = DisplayUtils.getViaText(entry, getContext(), screenWidth);
            if (via != null) {
                viaLabel.append(via).append(" ");
            }

            int arrowId = departure ? R.string.haf_arrow_right : R.string.haf_arrow_left;
            viaLabel.append(getContext().getString(arrowId));

            arrowText.setText(viaLabel);
        }

        if (arrowImage != null) {
            int arrowId = departure ? R.drawable.haf_ic_direction_to : R.drawable.haf_ic_direction_from;
            arrowImage.setImageResource(arrowId);
        }

        directionText.setText(direction);

        // e.g "Abf: Gesundbrunnen"
        if (anaStationText != null && showAnaStation) {
            anaStationText.setText(anaDescr);
            anaStationText.setVisibility(View.VISIBLE);
        }
        else if (anaStationText != null) {
            anaStationText.setVisibility(View.GONE);
        }

        // The icon is scaled to the shared maximum height; a null bitmap hides the image view.
        Bitmap toSet = new ProductIconBitmap(getContext(), entry).getBitmap(maxIconHeight);
        this.productIcon.setImageBitmap(toSet);
        ViewUtils.setVisible(productIcon, toSet != null);

        // product signet, e.g. "U6"
        if (adjustSignetsAsColumns) {
            lineName.setMinimumWidth(minLineWidth);
        }
        lineName.setProduct(entry);

        if (flightInfo) {
            // For flights, the signet text is replaced by the journey's line name after
            // setProduct.
            lineName.setText(entry.getLineName());
        }

        // message list (upper section, directly below product/prognosis, above additional info)
        if (upperMessageList != null) {
            View msgDiv = findViewById(R.id.rt_upper_message_list_divider);

            // A missing adapter, or one without messages, hides the list and its divider;
            // otherwise the adapter is attached and both are shown.
            if (upperAdapter == null || upperAdapter.getMessageCount() <= 0) {
                upperMessageList.setVisibility(View.GONE);
                if (msgDiv != null) {
                    msgDiv.setVisibility(View.GONE);
                }
            }
            else {
                upperMessageList.setAdapter(upperAdapter);
                upperMessageList.setVisibility(View.VISIBLE);
                if (msgDiv != null) {
                    msgDiv.setVisibility(View.VISIBLE);
                }
            }
        }

        // message list (lower section, below additional info)
        if (lowerMessageList != null) {
            // The lower list has no divider but follows the same rule for empty content.
            if (lowerAdapter == null || lowerAdapter.getMessageCount() <= 0) {
                lowerMessageList.setVisibility(View.GONE);
            }
            else {
                lowerMessageList.setVisibility(View.VISIBLE);
                lowerMessageList.setAdapter(lowerAdapter);
            }
        }

        // canceled
        updateCanceled(stopInfo, departure);

        // adjust columns on signets
        if (adjustSignetsAsColumns) {
            // While widthStats is not fixed, each row measures its signet with (0, 0), an
            // unspecified size, and raises maxWidths.width; the minimum becomes that maximum
            // capped at maxLineWidth. E.g. a signet measuring 90 after a widest of 60, with
            // maxLineWidth 70, gives a maximum of 90 and a minimum of 70. Once fixed, the stored
            // minimum is applied as it is.
            if (!widthStats.fixed) {
                lineName.measure(0, 0);

                int width = lineName.getMeasuredWidth();

                if (width > maxWidths.width)
                    maxWidths.width = width;

                minWidths.width = Math.min(maxWidths.width, maxLineWidth);
                lineName.setMinimumWidth(minWidths.width);
            } else {
                lineName.measure(0, 0);
                lineName.setMinimumWidth(minWidths.width);
            }
        }

        // Generate description string
        contentDescriptionText = stopTime.getContentDescription() + "\n"
                + ContentDescriptions.getDescription(getContext(), entry, departure)
                + (platformText.getVisibility() == VISIBLE ? " " + platformText.getText() : "")
                + (canceledText.getVisibility() == VISIBLE ? "; " + canceledText.getText().toString() : "");
        // The description is built after the platform step and updateCanceled because it reads the
        // visibility of both views: the stop time description, a newline, the journey description,
        // then the platform after a space and the cancel text after "; " when each is shown.
        setContentDescription(contentDescriptionText);
    }

    /**
     * updates canceled text
     *
     * @param stopInfo current stop information
     */
    private void updateCanceled(StopInfo stopInfo, boolean departure) {
        // Both the text and its divider are hidden first, so only the checks below can show them
        // again.
        canceledText.setVisibility(View.GONE);
        ViewUtils.setVisible(findViewById(R.id.text_canceled_divider), false);

        // The early return leaves text and divider hidden in that mode.
        if (AppSettings.getInstance().isMessageConfigEnabled()) {
            return; // shown by message list
        }

        TalnolorDataTypes$ProblemState problemState = entry.getProblemState();

        boolean canceled;
        if (departure) {
            canceled = stopInfo.isDepartureCancelled();
        } else {
            canceled = stopInfo.isArrivalCancelled();
        }

        // Shown when the stop is cancelled for the current mode or the whole journey's problem
        // state is CANCEL.
        boolean entryCancelled = problemState == TalnolorDataTypes$ProblemState.CANCEL;

        if (canceled || entryCancelled) {
            canceledText.setText(R.string.haf_ov_rt_cancelled);
            canceledText.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(findViewById(R.id.text_canceled_divider), true);
        }
    }

    public final void setEntry(Journey entry, boolean departure, boolean countdownMode, boolean showAnaStation) {
        this.entry = entry;
        this.departure = departure;
        this.countdownMode = countdownMode;
        this.showAnaStation = showAnaStation;

        // Read on each setEntry, so a changed setting takes effect on the next bind.
        adjustSignetsAsColumns = AppSettings.getInstance().getBoolean("STATIONTABLE_ADJUST_SIGNETS_AS_COLUMNS", false);

        // With message configuration, both adapters come from the named configs for this stop;
        // without it, only the upper JourneyAdapter is built and lowerAdapter keeps its current
        // value.
        if (AppSettings.getInstance().isMessageConfigEnabled()) {
            MessageConfigProvider database = MessageConfigProvider.getInstance(getContext());
            upperAdapter = new StationBoardAdapter<>(getContext(), database.getConfig("StationBoardJourney"), this.entry.getStop(), false);
            lowerAdapter = new StationBoardAdapter<>(getContext(), database.getConfig("StationBoardJourneyInfo"), this.entry.getStop(), false);
        } else {
            upperAdapter = new JourneyAdapter<>(getContext(), this.entry.getStop());
        }

        // The adapters must exist before bindEntry, which decides list visibility from their
        // message counts.
        bindEntry();
    }

    public final void setEntry(Journey entry, boolean departure, boolean showAnaStation) {
        // Countdown mode is off in this variant.
        setEntry(entry, departure, false, showAnaStation);
    }

    @Override
    public CharSequence getContentDescription() {
        // Returns the string kept by bindEntry, which is null before the first setEntry.
        return contentDescriptionText;
    }

    /**
     * Must be called before setEntry, since bindEntry reads the flag; nothing here clears it
     * again.
     */
    public void setupForFlightInfoTable() { flightInfo = true; }

}
