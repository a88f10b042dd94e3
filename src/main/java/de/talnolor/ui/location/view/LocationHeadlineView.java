/*
 * Headline for a location showing its name, distance, an optional direction arrow, a favorite
 * button and two message lists. Setters store state and post one of four updater runnables to the
 * UI thread rather than changing child views directly. While a location is set and showDirection
 * is true, the view registers a LocationHandler on the LocationService instance and turns each
 * update's ProductInfo into a headline refresh. Updates start on attach or resumeUpdates and stop
 * on detach or pauseUpdates; the requested flag keeps a start from registering twice.
 */
package de.talnolor.ui.location.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.talnolor.android.R$styleable;
import de.talnolor.android.eurail.R;
import de.talnolor.data.Location;
import de.talnolor.data.ProductInfo;
import de.talnolor.positioning.LocationListener;
import de.talnolor.positioning.LocationProvider;
import de.talnolor.positioning.LocationService;
import de.talnolor.positioning.LocationUpdate;
import de.talnolor.positioning.StatusEvent;
import de.talnolor.positioning.handler.LocationHandler;
import de.talnolor.ui.adapter.MessageAdapter;
import de.talnolor.ui.listener.MessageClickListener;
import de.talnolor.ui.view.ArrowView;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.utils.AppUtils;

/**
 * View containing location name, current location and distance and an optional direction indicator.
 */
public class LocationHeadlineView extends RelativeLayout implements LocationListener {

    TextView distanceView;
    TextView nameView;
    ImageView icon;
    Location location;
    ProductInfo productInfo;

    // Favorite support
    boolean favorite = false;
    ImageButton favoriteButton;

    // Direction view
    ArrowView arrow;

    // Messages
    CustomListView messageList;
    MessageAdapter messageAdapter;
    CustomListView iconList;
    MessageAdapter iconAdapter;

    // Settings
    boolean showDistance;
    boolean showDirection;
    boolean showFavorite;

    // Location update support
    private LocationProvider locationProvider;
    private LocationHandler locationHandler;
    private boolean requested = false;

    //-------------------
    // Initialisation
    //-------------------

    public LocationHeadlineView(Context context) {
        super(context);
        init(null);
    }

    public LocationHeadlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LocationHeadlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Views are inflated before attributes are read; with null attrs the defaults still apply:
        // direction off, distance on, favorite on.
        initViews();
        readAttributes(attrs);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.haf_view_location_head, this, true);

        icon = (ImageView) findViewById(R.id.location_icon);

        nameView = (TextView) findViewById(R.id.location_name);
        distanceView = (TextView) findViewById(R.id.location_distance);

        arrow = (ArrowView) findViewById(R.id.location_arrow);
        if (arrow != null) {
            arrow.setActive(true);
        }

        favoriteButton = (ImageButton) findViewById(R.id.button_favorite);
        messageList = (CustomListView) findViewById(R.id.rt_location_header_message_list);
        messageList.setOnItemClickListener(new MessageClickListener(getContext()));
        iconList = (CustomListView) findViewById(R.id.rt_location_header_message_icon_list);
    }

    public void setTextLocationNameMaxLines(int lines) {
        if (nameView != null) {
            nameView.setMaxLines(lines);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R$styleable.LocationHeadlineView, 0, 0);
        try {
            // Indexes 0 to 2 follow the order of the LocationHeadlineView styleable, and the
            // second argument of each getBoolean is the default used when the attribute is absent.
            showDirection = styledAttributes.getBoolean(0, false);
            showDistance = styledAttributes.getBoolean(1, true);
            showFavorite = styledAttributes.getBoolean(2, true);
        } finally {
            styledAttributes.recycle();
        }
    }

    private void refreshLocation() {
        // Each refresh wraps the view in a new updater runnable and hands it to
        // AppUtils.runOnUiThread instead of touching child views here.
        AppUtils.runOnUiThread(new LocationUpdater(this));
    }

    final void refreshHeadline() {
        AppUtils.runOnUiThread(new HeadlineUpdater(this));
    }

    final void refreshDirection() {
        AppUtils.runOnUiThread(new DirectionUpdater(this));
    }

    final void refreshFavorite() {
        AppUtils.runOnUiThread(new FavoriteUpdater(this));
    }

    // -----------------------
    // Setter
    // -----------------------

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        refreshFavorite();
    }

    public void setShowDirection(boolean show) {
        this.showDirection = show;
        // Refreshes the direction first, then the headline; this only changes the display, because
        // listener registration is decided in startUpdates.
        refreshDirection();
        refreshHeadline();
    }

    public void setLocation(Location location) {
        this.location = location;
        // Storing a location does not start location updates by itself; they start on the next
        // attach or resumeUpdates.
        refreshLocation();
    }

    public void setMessageAdapters(MessageAdapter upper, MessageAdapter lower) {
        this.messageAdapter = upper;
        this.iconAdapter = lower;

        if (messageList != null) {
            messageList.setAdapter(messageAdapter);
        }

        if (iconList != null) {
            iconList.setAdapter(iconAdapter);
        }

        // The adapters are installed first, and the location refresh is queued afterwards, so it
        // sees them.
        refreshLocation();
    }

    // ---------------------
    // Location events
    // ---------------------

    private synchronized void updateProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
        refreshHeadline();
    }

    @Override
    public void onStatusEvent(StatusEvent evt) {
    }

    @Override
    public void onLocationUpdate(LocationUpdate update) {
        // Each location update replaces productInfo with the update's value and refreshes the
        // headline.
        updateProductInfo(update.getProductInfo());
    }

    private void startUpdates() {
        // requested is set even when showDirection is false, so turning direction on later
        // registers nothing until stopUpdates has cleared the flag.
        if(!requested) {
            requested = true;
            if (showDirection) {
                // Provider and handler are created once and reused across pause and resume; the
                // handler's interval is 30 * 1000, i.e. 30000.
                if (locationProvider == null) {
                    locationProvider = LocationService.getInstance(getContext());
                    locationHandler = new LocationHandler(this).setInterval(30 * 1000);
                }

                // Seeds productInfo from the provider's last update before listening, so the
                // headline does not have to wait for the next update.
                if (locationProvider.getLastUpdate() != null) {
                    updateProductInfo(locationProvider.getLastUpdate().getProductInfo());
                }

                locationProvider.addListener(locationHandler);
            }
        }
    }

    private void stopUpdates() {
        // Clearing requested lets the next startUpdates register again; removal is skipped if no
        // provider was ever created.
        requested = false;
        if (locationProvider != null) {
            locationProvider.removeListener(locationHandler);
        }
    }

    @Override
    public void onUpdate() {
        // Do nothing
    }

    private boolean attached = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Kept for isAttachedToWindow on platforms before KitKat.
        attached = true;

        // Start updates when attached to window
        if (location != null) {
            startUpdates();
        }
    }

    /**
     * Resume location updates if it was paused earlier.
     */
    public void resumeUpdates() {
        // Like onAttachedToWindow, this needs a location, but it does not check attachment, so
        // calling it while detached still registers the listener.
        if (location != null) {
            startUpdates();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;

        // detached -> stop updates
        stopUpdates();
    }

    /**
     * Pause ongoing location updates.
     */
    public void pauseUpdates() {
        stopUpdates();
    }

    /**
     * Use before {@link android.os.Build.VERSION_CODES#KITKAT} to check if this view is attached.
     */
    @Override
    public boolean isAttachedToWindow() {
        // From KitKat on, the platform's own answer is used; earlier versions rely on the attached
        // flag kept by the attach and detach callbacks.
        return AppUtils.getSdkVersion() >= Build.VERSION_CODES.KITKAT ? super.isAttachedToWindow() : attached;
    }

    /**
     * Set Listener for click events on name
     * @param l Listener instance
     */
    public void setOnNameClickListener(OnClickListener l) {
        if (nameView != null) {
            nameView.setOnClickListener(l);
        }
    }

    /**
     * Set Listener for click events on fav button
     * @param l Listener instance
     */
    public void setOnFavoriteClickListener(OnClickListener l) {
        if (favoriteButton != null) {
            favoriteButton.setOnClickListener(l);
        }
    }
}
