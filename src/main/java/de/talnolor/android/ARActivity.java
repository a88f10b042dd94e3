/*
 * Shows nearby transit stations as labelled items floating over a live camera preview, placed by
 * compass bearing and distance from the current position. A position arrives either as a fixed
 * point from the launching intent or from location providers. onLocationChanged then starts a
 * StationSearchTask, reloads departures and tracks how far the user has moved from the anchor
 * position. layoutStations assigns each station a cell on a virtual 360° panorama, using an
 * occupancy matrix so that items do not overlap. Orientation and accelerometer events keep a
 * smoothed heading and a pitch. updateInfoBar rebuilds the item views when needsRedraw is set and
 * calls layoutItems to shift them with the heading and pitch. Two modes share this machinery:
 * stations (0) and the entry points of the selected station (1).
 */
package de.talnolor.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.talnolor.android.eurail.R;
import de.talnolor.framework.MessageLookup;
import de.talnolor.main.ArPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;

/**
 * Registers itself as sensor listener in onResume and as location listener in requestLocation;
 * onPause removes both registrations.
 */
public class ARActivity extends Activity implements SensorEventListener,
		LocationListener {

	/**
	 * Filled in onCreate with six ItemStyle entries; package-visible so collaborating classes can
	 * reach it.
	 */
	ArrayList lineStyles;

	private ProgressDialog progressDialog;
	/**
	 * Created by startUpdates and cancelled in onPause, as is sensorTimer below, which onResume
	 * creates.
	 */
	private Timer refreshTimer;
	private Timer sensorTimer;
	private LayoutInflater inflater;
	private FrameLayout viewContainer;
	private AbsoluteLayout stationsContainer;

	private TextView distanceView;
	private LinearLayout linesContainer;
	
	private LinearLayout entryPointsFrame;
	/**
	 * Used wherever an AbsoluteLayout is expected, and also holds the line endpoints and the
	 * centre point that layoutItems draws connectors to in entry-point mode.
	 */
	private KrakenLayout entryPointsContainer;
	private LinearLayout entryPointDetailsContainer;
	private TextView entryPointNameView;
	private TextView entryPointDistanceView;
	private Button backButton;

	private SensorManager sensorManager;
	private LocationManager locationManager;
	private Criteria locationCriteria;
	// sensor
	public float azimuth = 0;
	/**
	 * Holds the last ten raw headings with index 0 as the newest; it stays null until the first
	 * orientation event fills every slot.
	 */
	private float[] headingHistory;
	/**
	 * Set by onSensorChanged and cleared by updateInfoBar after layoutItems has run, so items are
	 * repositioned only after a noticeable change.
	 */
	private boolean orientationChanged = true;
	private boolean pitchChanged = true;
	/**
	 * Pitch in degrees derived from the accelerometer; it is replaced only when the change exceeds
	 * 3°.
	 */
	private double pitch;
	Handler handler = new Handler();
	/**
	 * Position at which the current station set was requested; a later fix more than 500 m from it
	 * triggers a refresh and becomes the new anchor.
	 */
	private Location anchorLocation;
	/**
	 * Set by layoutStations once every station has a panorama cell; layoutStations returns early
	 * while it is true.
	 */
	public boolean stationsLoaded = false;
	/**
	 * Makes the next updateInfoBar call rebuild every item view through rebuildViews.
	 */
	private boolean needsRedraw;
	private int viewMode = 0; // 0 - station, 1 - entry points
	private AlertDialog stationDialog;
	
	Station selectedStation;
	private Station selectedEntryPoint;
	ArrayList stations = new ArrayList();
	private ArrayList entryPoints = new ArrayList();
	/**
	 * True while the selection follows the heading; a tap on a station sets it to false until the
	 * selection is cleared again.
	 */
	boolean autoCenter = true;
	/**
	 * Set when onCreate receives a fixed location, so requestLocation never asks providers for
	 * updates.
	 */
	private boolean launchedFromIntent = false;

	Location currentLocation;

	ListView departureList;
	ProgressBar departuresProgress;
	DeparturesTask departuresTask;
	StationSearchTask stationSearchTask;
	private LinearLayout stationsFrame;
	private LinearLayout detailsContainer;
	private LinearLayout instructionContainer;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;

	private ImageView arrowLeft;
	private ImageView arrowRight;

	CameraView cameraView;
	private TextView nameView;

	private ImageButton entryPointsButton;

	private LinearLayout centralStationView;

	/**
	 * Both item sizes stay 0 until updateDimensions runs; they size the item views and the cells
	 * in the occupancy grids.
	 */
	int itemWidth = 0;
	int itemHeight = 0;

	/**
	 * The panorama spans 360° of bearing, and the container shows 26° of it; see updateDimensions
	 * for the numbers.
	 */
	private int panoramaWidth = 0;
	private int panoramaHeight = 0;

	// tilt range for upper/lower visibility
	private static int minTilt = 10, maxTilt = 25;

	/**
	 * Used by onSensorChanged as the pitch angle when the accelerometer's z value is exactly zero.
	 */
	private static double HALF_PI = Math.PI / 2;

	private TextView infoBar;

	private View.OnClickListener detailsClickListener = new DetailsClickListener(
			this);

	private View.OnClickListener stationsClickListener = new StationsClickListener(
			this);

	private View.OnClickListener entryPointsClickListener = new EntryPointsClickListener(
			this);

	private View.OnClickListener backClickListener = new BackClickListener(this);

	private DetailsTask detailsTask;

	/**
	 * Orders stations and entry points before placement, so items earlier in the order claim their
	 * preferred cells first.
	 */
	private Comparator sortComparator = new SortComparator(this);

	/**
	 * Asks matching providers for updates only while neither an anchor nor a current location
	 * exists. It first tries a recent cached fix, and shows a progress dialog if there is still no
	 * position.
	 */
	private void requestLocation() {
		if (launchedFromIntent) {
			return;
		}
		// Any earlier progress dialog is dismissed first, so repeated provider callbacks never
		// stack dialogs.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		if (locationManager != null) {
			if (anchorLocation == null && currentLocation == null) {

				List<String> matchingProviders = locationManager.getProviders(
						locationCriteria, true);

				// Every enabled provider meeting the fine-accuracy criteria reports to this
				// activity every 5000 ms with no minimum distance.
				for (int i = 0; i < matchingProviders.size(); i++) {
					String providerName = matchingProviders.get(i);
					locationManager.requestLocationUpdates(providerName, 5000,
							0, this);
				}
				if (currentLocation == null) {
					// try to take last cached value first
					Location last = null;
					// Only cached fixes younger than ten minutes count. Each accepted fix lowers
					// bestAge to its own age, so the freshest wins whatever the provider order:
					// fixes aged 8 and 3 minutes yield the 3-minute one.
					long bestAge = 10 * 60 * 1000;
					// Passing false includes disabled providers, since their last known fix can
					// still be recent.
					List<String> allProviders = locationManager.getProviders(
							new Criteria(), false);

					for (int i = 0; i < allProviders.size(); i++) {
						String providerName = allProviders.get(i);
						Location l = locationManager
								.getLastKnownLocation(providerName);
						if (l != null) {
							if (System.currentTimeMillis() - l.getTime() < bestAge) {
								bestAge = millisSince(l.getTime());
								last = l;
							}
						}
					}
					// onLocationChanged may still reject this fix for poor accuracy, which is why
					// currentLocation is tested again below.
					if (last != null) {
						onLocationChanged(last);
					}

				}

				// ProgressCancelListener handles the case where the user cancels the wait.
				if (currentLocation == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog
							.setOnCancelListener(new ProgressCancelListener(
									this));
					String message = MessageLookup.get("AR_PROGRESS_LOCATION");

					progressDialog.setMessage(message);
					progressDialog.setIndeterminate(true);
					progressDialog.show();
				}
			}
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window is made full-screen and title-less before setContentView, because window
		// features must be requested before content is set.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		inflater = LayoutInflater.from(this);

		// The camera view exists from here on but is only inserted into viewContainer by onResume.
		cameraView = new CameraView(this);

		setContentView(R.layout.ar_activity);

		infoBar = (TextView) findViewById(R.id.infobar);
		// updateInfoBar writes text into the info bar only while it is visible, so it stays inert
		// until something shows it.
		infoBar.setVisibility(View.GONE);
		viewContainer = (FrameLayout) findViewById(R.id.frames);

		// ------- stations view
		stationsFrame = (LinearLayout) findViewById(R.id.stationsFrame);
		stationsContainer = (AbsoluteLayout) findViewById(R.id.stationsContainer);
		stationsContainer.setOnClickListener(stationsClickListener);
		arrowLeft = (ImageView) findViewById(R.id.arrowleft);

		arrowRight = (ImageView) findViewById(R.id.arrowright);

		detailsContainer = (LinearLayout) stationsFrame
				.findViewById(R.id.moreContainer);

		instructionContainer = (LinearLayout) stationsFrame
				.findViewById(R.id.infoContainer);
		// The instruction panel and the left and right detail panels swap visibility as
		// selectStation sets or clears a selection.
		instructionContainer.setVisibility(View.VISIBLE);
		((TextView) instructionContainer.findViewById(R.id.text))
				.setText(MessageLookup.get("AR_STATIONS_INSTRUCTION"));

		leftContainer = (LinearLayout) stationsFrame
				.findViewById(R.id.leftContainer);
		leftContainer.setVisibility(View.GONE);

		rightContainer = (LinearLayout) stationsFrame
				.findViewById(R.id.rightContainer);
		rightContainer.setVisibility(View.GONE);

		nameView = (TextView) detailsContainer.findViewById(R.id.name);

		distanceView = (TextView) detailsContainer.findViewById(R.id.dist);

		entryPointsButton = (ImageButton) detailsContainer
				.findViewById(R.id.btnEntryPoints);
		entryPointsButton.setOnClickListener(entryPointsClickListener);
		// selectStation shows this button only for stations that have entry points.
		entryPointsButton.setVisibility(View.INVISIBLE);

		linesContainer = (LinearLayout) detailsContainer
				.findViewById(R.id.linesContainer);
		departuresProgress = (ProgressBar) detailsContainer
				.findViewById(R.id.pbDepartures);
		departuresProgress.setVisibility(View.GONE);
		departureList = (ListView) detailsContainer
				.findViewById(R.id.departureList);

		detailsContainer.setOnClickListener(detailsClickListener);

		// -------- entry points view
		entryPointsFrame = (LinearLayout) findViewById(R.id.epFrame);
		// Shown by setMode(1); the stations frame is hidden at the same moment.
		entryPointsFrame.setVisibility(View.GONE);

		entryPointsContainer = (KrakenLayout) findViewById(R.id.epContainer);

		entryPointDetailsContainer = (LinearLayout) entryPointsFrame
				.findViewById(R.id.moreContainer);
		entryPointNameView = (TextView) entryPointDetailsContainer
				.findViewById(R.id.name);
		entryPointDistanceView = (TextView) entryPointDetailsContainer
				.findViewById(R.id.dist);
		backButton = (Button) entryPointDetailsContainer
				.findViewById(R.id.btnBack);
		backButton.setText(MessageLookup.get("CMD_BACK"));
		backButton.setOnClickListener(backClickListener);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		locationManager = (LocationManager) getApplicationContext()
				.getSystemService(Context.LOCATION_SERVICE);

		locationCriteria = new Criteria();
		// These fine-accuracy criteria are used only when requestLocation chooses providers to
		// request updates from.
		locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);

		lineStyles = new ArrayList();
		lineStyles.add(new ItemStyle(0,
				R.color.ar_unknown, R.drawable.ar_item_top_grey, 0));
		lineStyles.add(new ItemStyle(7, R.color.ar_main,
				R.drawable.ar_item_top_grey, R.drawable.ar_item_main));
		lineStyles.add(new ItemStyle(16, R.color.ar_sbahn,
				R.drawable.ar_item_top_green, R.drawable.ar_item_sbahn));
		lineStyles.add(new ItemStyle(128,
				R.color.ar_underground, R.drawable.ar_item_top_blue,
				R.drawable.ar_item_underground));
		lineStyles.add(new ItemStyle(256, R.color.ar_tram,
				R.drawable.ar_item_top_red, R.drawable.ar_item_tram));
		lineStyles.add(new ItemStyle(32, R.color.ar_bus,
				R.drawable.ar_item_top_purple, R.drawable.ar_item_bus));

		Intent intent = getIntent();
		// Both extras must be present. ArPoint holds coordinates as integers scaled by 1E6, so
		// 52520000 becomes 52.52 degrees. The 1 m accuracy passes the 1000 m filter in
		// onLocationChanged, which runs with this position before launchedFromIntent is set.
		if (intent != null) {
			// try to create one single hardcoded location and launch from it
			String locationName = intent.getStringExtra("locname");
			String fakeLocation = intent.getStringExtra("location");
			if (locationName != null && fakeLocation != null) {
				ArPoint arPoint = ArPoint.create(locationName, fakeLocation);
				Location fake = new Location("");
				fake.setLatitude(arPoint.getLatitude() / 1E6);
				fake.setLongitude(arPoint.getLongitude() / 1E6);
				fake.setAccuracy(1);
				onLocationChanged(fake);
				launchedFromIntent = true;
			}
		}

	}

	/**
	 * The forced landscape orientation matches the 90° heading shift in onSensorChanged.
	 */
	@Override
	protected void onResume() {
		boolean failed = false;
		super.onResume();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// we must have both sensors, otherwise our service will not work
		if (sensorManager != null) {
			Sensor orientationSensor = sensorManager
					.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			Sensor accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Both the orientation sensor and the accelerometer are required. Without either one,
			// only the sensor error dialog appears and no timer or camera is started.
			if ((orientationSensor != null) && (accelerometer != null)) {
				sensorManager.registerListener(this, orientationSensor,
						SensorManager.SENSOR_DELAY_UI);
				sensorManager.registerListener(this, accelerometer,
						SensorManager.SENSOR_DELAY_UI);
			} else {
				failed = true;
			}
		} else {
			failed = true;
		}

		if (failed) {
			AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(
					false).setTitle(MessageLookup.get("AR_ERROR")).setMessage(
					MessageLookup.get("AR_ERROR_SENSOR")).setNeutralButton(
					MessageLookup.get("CMD_OK"), new SensorErrorOkListener(this))
					.create();
			dialog.show();
		} else {
			// The GPS provider must be enabled even when a fixed location came from the intent;
			// otherwise the user is offered the choice to quit or open the settings.
			if (locationManager == null
					|| !locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(
						false).setTitle(MessageLookup.get("AR_ERROR")).setMessage(
						MessageLookup.get("AR_ERROR_GPS_DISABLED"))
						.setNegativeButton(MessageLookup.get("CMD_QUIT"),
								new GpsQuitListener(this)).setPositiveButton(
								MessageLookup.get("AR_GPS_SETTINGS"),
								new GpsSettingsListener(this)).create();
				dialog.show();
			} else {

				// Starts polling with SensorPollTask every 50 ms, after a 50 ms delay.
				sensorTimer = new Timer();
				sensorTimer.scheduleAtFixedRate(new SensorPollTask(this), 50,
						50);

				// Index 0 puts the camera preview beneath the overlay frames, because FrameLayout
				// draws its children in index order.
				viewContainer.addView(cameraView, 0);
			}
		}
	}

	/**
	 * Shows a non-cancelable error dialog whose OK button is handled by CameraErrorOkListener.
	 */
	public void showCameraError() {
		AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(MessageLookup.get("AR_ERROR")).setMessage(
						MessageLookup.get("AR_ERROR_CAMERA")).setNeutralButton(
						MessageLookup.get("CMD_OK"), new CameraErrorOkListener(
								this)).create();
		dialog.show();
	}

	/**
	 * Synchronized on the activity, the same lock layoutStations holds, so a mode switch and
	 * station placement never interleave. Mode 1 needs a selected station, because
	 * selectEntryPoint dereferences it.
	 */
	protected synchronized void setMode(int mode) {
		viewMode = mode;
		if (viewMode == 0) {
			entryPointsFrame.setVisibility(View.GONE);
			stationsFrame.setVisibility(View.VISIBLE);
		} else if (viewMode == 1) {
			// A null centralStationView makes rebuildViews create the central station view again.
			// needsRedraw makes the next timer tick rebuild.
			centralStationView = null; // recreate selected station view next draw
									// iteration
			entryPoints.clear();
			stationsFrame.setVisibility(View.GONE);
			entryPointsFrame.setVisibility(View.VISIBLE);
			// Passing the station makes it both the selected entry point and the target shown, so
			// the details show the entry-point instruction text instead of a distance.
			selectEntryPoint(selectedStation);
			layoutEntryPoints(currentLocation, selectedStation);
			needsRedraw = true;
		}
	}

	/**
	 * requests the location and starts the refresh timer
	 */
	final void startUpdates() {

		requestLocation();

		refreshTimer = new Timer();
		// Each call creates a new timer running UpdateTimerTask every 150 ms after a 500 ms delay;
		// onPause cancels only the latest one.
		refreshTimer.scheduleAtFixedRate(new UpdateTimerTask(this), 500, 150);

	}

	/**
	 * updates the info bar and rebuilds or re-lays out the items when needed
	 */
	protected void updateInfoBar() {
		// The info bar shows the provider, the accuracy in meters, the age of the fix, the heading
		// and the pitch.
		if (currentLocation != null) {
			if (infoBar.getVisibility() == View.VISIBLE) {
				infoBar.setText(String.format(
						"%s \u00b1%.0fm %s Dir: %4.1f Inc: %4.1f",
						currentLocation.getProvider().toUpperCase(),
						currentLocation.getAccuracy(),
						formatAge(millisSince(currentLocation.getTime())),
						azimuth, pitch));
			}
		}
		// Nothing is drawn until layoutStations has placed the stations.
		if (stationsLoaded) {
			if (needsRedraw) {
				// In station mode the selection is cleared before a rebuild, which sets autoCenter
				// back to true so the heading picks the next selection.
				if (viewMode == 0) {
					selectStation(null, false);
				}
				rebuildViews();
			}

			// Only heading or pitch changes move items; a rebuild alone leaves the new views at
			// their initial position.
			if (orientationChanged || pitchChanged) {
				layoutItems();
				orientationChanged = false;
				pitchChanged = false;
			}
		}
	}

	/**
	 * rebuilds views to match properties of mode
	 */
	private void rebuildViews() {
		AbsoluteLayout container = null;
		ArrayList list = null;
		if (viewMode == 0) {
			container = stationsContainer;
			list = stations;
		} else {
			container = entryPointsContainer;
			list = entryPoints;
		}
		// Cached item views are reused below, so they must be detached first; a view can have only
		// one parent.
		container.removeAllViews();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			Station current = (Station) list.get(i);
			View v = current.getView();
			// The view is inflated only the first time and then stored on the station, so later
			// rebuilds reuse it with its listener and styling.
			LinearLayout item = createItemView(current, viewMode == 1, v);
			container.addView(item, new AbsoluteLayout.LayoutParams(itemWidth,
					LayoutParams.WRAP_CONTENT, 0, 0));

			if (v == null) {
				// done for the first time, store in current item
				current.setView(item);
			}
		}
		// The central station view is built once per entry into mode 1, because setMode nulls it.
		if (viewMode == 1) {
			if (centralStationView == null) {
				centralStationView = createItemView(selectedStation, false, null);
				centralStationView.setVisibility(View.VISIBLE);
				LinearLayout linesFrame = (LinearLayout) centralStationView
						.findViewById(R.id.traffic);
				linesFrame.setLayoutParams(new LinearLayout.LayoutParams(
						(int) (1.5 * itemWidth), itemHeight));
				// The central view is twice the item size and is centred horizontally at the top.
				// With a 800 px container and itemWidth 100: w = 200, newx = 400 - 100 = 300, and
				// the connector centre is (400, itemHeight).
				int w = itemWidth * 2;
				int h = itemHeight * 2;
				int newx = (int) ((stationsContainer.getWidth() / 2f) - (w / 2d));
				container.addView(centralStationView,
						new AbsoluteLayout.LayoutParams(w, h, newx, 0));
				entryPointsContainer.setCenter((int) (stationsContainer.getWidth() / 2f),
						(int) (h / 2f));
			}

			selectEntryPoint(selectedEntryPoint);

		} else {
			// In station mode the current selection is reapplied to the fresh views, keeping its
			// manual or automatic status.
			selectStation(selectedStation, autoCenter);
		}

		needsRedraw = false;

	}

	/**
	 * Inflates and styles a hidden item for a station, or returns the given cached view unchanged.
	 */
	private LinearLayout createItemView(Station station,
			boolean isEntryPointView, View v) {
		LinearLayout item = null;
		if (v == null) {
			item = (LinearLayout) inflater
					.inflate(R.layout.ar_item, null);
			// New items stay hidden until layoutItems finds them inside the visible area.
			item.setVisibility(View.GONE);
			item.setOnClickListener(new ItemClickListener(this, station));
			((TextView) item.findViewById(R.id.name)).setText(station.getPoint()
					.getName());
			styleItemView(item, station.getStyle(), isEntryPointView);

		} else {
			item = (LinearLayout) v;
		}
		return item;
	}

	/**
	 * caches dimensional properties
	 */
	final void updateDimensions() {
		// An 800×480 container yields items of 100×120 px.
		itemWidth = (int) Math.floor(stationsContainer.getWidth() / 8);
		itemHeight = (int) Math.floor(stationsContainer.getHeight() / 4);

		// The same container yields a panorama of 800*360/26 = 11076 px by 960 px.
		panoramaWidth = (stationsContainer.getWidth() * 360) / 26;
		panoramaHeight = stationsContainer.getHeight() * 2;

	}

	
	/**
	 * adjust layout according to new parameters
	 */
	private void layoutItems() {
		AbsoluteLayout container = null;
		ArrayList list = null;
		if (viewMode == 0) {
			container = stationsContainer;
			list = stations;
		} else {
			container = entryPointsContainer;
			list = entryPoints;
			entryPointsContainer.clearLines();
		}
		// xOffset is chosen so that an item whose x equals the heading's panorama position ends up
		// centred. At heading 90 with panoramaWidth 11076, azimuthToX gives 2768, so xOffset =
		// 2768 + 50 - 400 = 2418. Then (11076 + 2768 - 2418) % 11076 = 350, which puts the item's
		// centre at 400.
		int xOffset = azimuthToX(azimuth) + (int) (itemWidth / 2f)
				- (int) (stationsContainer.getWidth() / 2f);
		int viewHeight = stationsContainer.getHeight();

		int yOffset = viewHeight;
		// Pitch below 10° uses the full view height, above 25° uses 0, and values in between are
		// linear: at 17.5° and height 480 the offset is (1 - 7.5/15) * 480 = 240.
		if (pitch > maxTilt) {
			yOffset = 0;
		} else if (pitch < minTilt) {
			yOffset = viewHeight;
		} else {
			yOffset = (int) ((1 - (pitch - minTilt) / (maxTilt - minTilt))
					* viewHeight);
		}
		float nearest = Float.POSITIVE_INFINITY;

		int lowestDistance = Integer.MAX_VALUE;

		Station nearestItem = null;
		
		int len = list.size();
		float[] connects = null;
		Point center = null;
		if(viewMode == 1){
			connects = new float[len * 4];
			center = entryPointsContainer.getCenter();
		}
		for (int i = 0; i < len; i++) {
			Station item = (Station) list.get(i);
			View itemView = item.getView();

			if (itemView != null) {
				int newX = (panoramaWidth + item.getX()
						- xOffset)
						% panoramaWidth;
				// Java's % keeps the sign of the dividend, so a result is negative when xOffset
				// exceeds panoramaWidth + x. Values down to -itemWidth are kept so an item partly
				// off the left edge still shows.
				if (newX < -itemWidth) {
					newX += panoramaWidth; // prevent negative values
				}

				int height = item.getY();
				int newY = panoramaHeight - height - yOffset - itemHeight;

				// The angle between the heading and the item's bearing is folded into 0..180; for
				// example, heading 10 and bearing 350 give 20.
				float bearingMod = Math.abs(azimuth - item.getBearing());
				if (bearingMod > 180) {
					bearingMod = (360 - bearingMod);
				}
				// update closest
				int distance = item.getPoint().getDistance();
				// A new leader must be more than 0.25° nearer the heading, or no farther from it
				// and physically closer. A at 10.2° and 800 m loses to B at 10.0° and 300 m, but A
				// at 10.0° and 300 m keeps the lead over B at 9.9° and 800 m.
				if (bearingMod + .25f < nearest
						|| (bearingMod <= nearest && lowestDistance > distance)) {
					// new leader
					nearest = bearingMod;
					nearestItem = item;
					lowestDistance = distance;
				}
				   
				// Items outside the container are hidden; only the selected station drives the
				// direction arrows.
				if (newX > container.getWidth() || newY < -itemHeight
						|| newY > (container.getHeight())) {
					itemView.setVisibility(View.GONE);
					// A difference beyond ±180 is flipped in sign: heading 30 and bearing 350 give
					// -320, which becomes 320, a positive value that shows the left arrow.
					float bearingIndicator = (azimuth - item.getBearing());
					if (Math.abs(bearingIndicator) > 180) {
						bearingIndicator = (-bearingIndicator);
					}
					if (item == selectedStation && bearingIndicator > 0) {
						arrowLeft.setImageResource(R.drawable.ar_left);
						arrowRight
								.setImageResource(R.drawable.ar_empty);
					} else if (item == selectedStation) {
						arrowLeft.setImageResource(R.drawable.ar_empty);
						arrowRight.setImageResource(R.drawable.ar_right);
					}
				} else { // on screen

					if (item == selectedStation) {
						arrowLeft.setImageResource(R.drawable.ar_empty);
						arrowRight.setImageResource(R.drawable.ar_empty);
					}
					itemView.setVisibility(View.VISIBLE);
					// The selected item stretches from its top down to the container's bottom
					// edge; the others keep their natural height.
					if (item == selectedStation) {

						itemView.setLayoutParams(new AbsoluteLayout.LayoutParams(
								itemWidth, stationsContainer.getHeight() - newY, newX,
								newY));
					} else {

						itemView.setLayoutParams(new AbsoluteLayout.LayoutParams(
								itemWidth, LayoutParams.WRAP_CONTENT, newX,
								newY));
					}
				}
				
				if (viewMode == 1) {
					// Each item contributes four floats: its centre, held at least itemHeight
					// down, followed by the centre of the central station view.
					int startX = (int) (newX + itemWidth / 2f);
					int startY = (int) (newY + itemHeight / 2f);
					
					 startY = Math.max(itemHeight, startY);
					
					int startIndex = i * 4;
					connects[startIndex] = startX;
					connects[startIndex + 1] = startY;
					connects[startIndex + 2] = center.x;
					connects[startIndex + 3] = center.y;
				}

			}
		}
		// Only the stations' view selects by heading; entry points are selected by tap.
		if (viewMode == 0 && (selectedStation == null
				|| selectedStation.getPoint().getId() != nearestItem.getPoint()
						.getId())) {
			// Passes automatic=true, so selectStation ignores it while a tapped station has locked
			// the selection.
			selectStation(nearestItem, true);
		}
		
		if(viewMode == 1){
			// The connector lines from each entry point to the central station are replaced on
			// every layout pass, after clearLines emptied them above.
			entryPointsContainer.setLines(connects);			
		}
		
		// Forces a redraw so that moved items and new connector lines appear.
		container.invalidate();
	}

	/**
	 * interprets given compass bearing and converts it to an equivalent
	 * horizontal position on the panorama
	 * 
	 * @param bearing
	 *            direction determined from compass
	 */
	private int azimuthToX(float bearing) {
		// With panoramaWidth 11076, a bearing of 180 maps to 5538 - 1 = 5537, and a bearing of
		// exactly 0 maps to 0.
		return (int) ((bearing != 0) ? (bearing % 360) / 360f
				* panoramaWidth - 1 : 0);
	}

	/**
	 * interprets the distance of the given station relative to the view and
	 * converts it to an equivalent vertical position on the panorama
	 * 
	 * @param stationDistance
	 *            distance to station
	 */
	private int distanceToY(int stationDistance) {
		// 2000 m maps to panoramaHeight - itemHeight, and nearer stations scale down linearly with
		// 0 as the floor. With 960 and 120, 500 m gives 0.25 * 840 - 1 = 209.
		return (int) Math.max(0,
				(stationDistance / 2000f) * (panoramaHeight - itemHeight) - 1);
	}

	/**
	 * recalculates distance and azimuth relative to current location and
	 * updates station
	 * 
	 * @param location
	 *            current location
	 * @param station
	 *            station to be updated
	 */
	private void updateDistanceAndBearing(Location location, Station station) {
		Location loc = new Location("self");
		loc.setLatitude((float) station.getPoint().getLatitude() / 1E6);
		loc.setLongitude((float) station.getPoint().getLongitude() / 1E6);
		// The distance to the station is stored on its point in whole meters, truncated; the
		// bearing is truncated to whole degrees.
		station.getPoint().setDistance((int) location.distanceTo(loc));
		int bearingTemp = (int) location.bearingTo(loc);
		// convert from -180..180 to 0..360
		station.setBearing(bearingTemp >= 0 ? bearingTemp : (360 + bearingTemp));
	}

	/**
	 * Entry-point items get their own image; every item's top band takes its background from the
	 * style.
	 */
	private void styleItemView(View itemView, ItemStyle style,
			boolean isEntryPointView) {
		if (isEntryPointView) {
			((ImageView) itemView.findViewById(R.id.image))
					.setImageResource(R.drawable.ar_item_entrypoint);

		}
		LinearLayout linesFrame = (LinearLayout) itemView.findViewById(R.id.traffic);
		linesFrame.setBackgroundResource(style.getTopBackground());
	}

	/**
	 * positions the station on a virtual panoramic grid based on closest
	 * possible position and free space; covered space needs to be marked as
	 * occupied
	 * 
	 * @param item
	 *            station to position
	 * @param x
	 *            position of x axis
	 * @param y
	 *            position of y axis
	 * @param positions
	 *            a matrix of occupied spaces
	 */
	private void placeItem(Station item, int x, int y, boolean[][] positions,
			boolean simple) {

		// Each x is a panorama column and each y a row; cells are claimed in itemWidth×itemHeight
		// blocks through markOccupied.
		if (isFree(x, y, positions)) {
			// go on
			markOccupied(x, y, positions);
			item.setPosition(x, y);
		} else {
			// see if we find an empty field anywhere
			if (simple) {
				// scans the row to the right for the next free column, one lap at most, and
				// places the item there; an item that finds none is parked off the panorama
				int dx = x;
				do {
					dx++;
				} while (positions[dx % positions.length][y]
						&& dx < positions.length + x);
				if (!positions[dx % positions.length][y]) {
					markOccupied(dx, y, positions);
					item.setPosition(dx, y);
					return;
				}
			} else {
				// Walks down the column from y. If the bottom is reached without a free block, it
				// moves one column right and starts again at row y. The walk stops after a full
				// lap or at a column that is free at row y, where the item then goes.
				int dx = x;
				int dy = y;
				while (true) {
					dy++;
					if (dy < positions[0].length && !isFree(dx, dy, positions)) {
						continue;
					}
					if (isFree(dx, dy, positions)) {
						markOccupied(dx, dy, positions);
						item.setPosition(dx, dy);
						return;
					}
					dx++;
					if (dx >= positions.length + x || isFree(dx, y, positions)) {
						break;
					}
					dy = y;
				}
				if (isFree(dx, y, positions)) {
					markOccupied(dx, y, positions);
					item.setPosition(dx, y);
					return;
				}
			}
			// Items with no free space are parked at (-1000, -1000), far from any cell a placement
			// search would assign.
			item.setPosition(-1000, -1000);
		}
	}

	/**
	 * sets list of fields to occupied
	 * 
	 * @param x
	 *            starting x
	 * @param y
	 *            starting y
	 * @param positions
	 *            occupation provider
	 */
	private void markOccupied(int x, int y, boolean[][] positions) {
		// Claims an itemWidth×itemHeight block. x wraps modulo the panorama width, so with width
		// 11076, x 11050 and itemWidth 100, the block covers columns 11050..11075 and 0..73; y
		// does not wrap.
		int maxX = x + itemWidth - 1;
		int maxY = y + itemHeight - 1;
		// resolve v seam
		int w = positions.length;

		for (int currX = x; currX <= maxX; currX++) {
			int scaledX = currX % w;
			for (int currY = y; currY <= maxY; currY++) {
				positions[scaledX][currY] = true;
			}
		}
	}

	/**
	 * tests whether specified area is occupied or free; warning: far from
	 * optimal
	 * 
	 * @param x
	 *            origin x
	 * @param y
	 *            origin y
	 * @param positions
	 *            provider of occupation states
	 * @return true if free, false otherwise
	 */
	private boolean isFree(int x, int y, boolean[][] positions) {
		boolean result = true;
		// 3/4 give more area to the right, so less boxes are positioned left
		// of each other
		int maxX = x + (itemWidth * 3 / 4) + 1;
		// The checked window spans three quarters of an item width on each side of x. The left
		// edge is clamped at 0 rather than wrapped, so with itemWidth 100 the columns x-75..x+76
		// are checked.
		int minX = Math.max(0, x - (itemWidth * 3 / 4));

		int maxY = y + itemHeight;
		int w = positions.length;
		// Any row at or past the last row counts as occupied, so blocks reaching the bottom edge
		// are never free; this also keeps the placement searches from indexing past the array.
		int maxYLimit = positions[0].length - 1;

		for (int currX = minX; currX <= maxX; currX++) {
			int scaledX = currX % w;
			for (int currY = y; currY <= maxY; currY++) {
				if (currY >= maxYLimit || positions[scaledX][currY]) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	@Override
	protected void onPause() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}

		if (sensorTimer != null) {
			sensorTimer.cancel();
		}
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.onPause();
		// The camera view is removed from the layout and released after the superclass pause.
		viewContainer.removeView(cameraView);
		cameraView.release();
		// Finishing here means a paused instance never resumes; returning to the screen starts a
		// new activity.
		this.finish();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Called whenever a sensor is changed. Extracts pitch and direction
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {

		float[] values = event.values;

		// check the sensor type
		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {

			// For orientation events, values[0] is the compass heading in degrees.
			float newAzimuth = values[0] % 360;
			if (headingHistory != null) { // old values exist

				// remove most recent value
				for (int i = headingHistory.length - 1; i > 0; i--) {
					// Shifts every entry one slot older and drops the oldest, making room for the
					// new reading at index 0.
					headingHistory[i] = headingHistory[i - 1];
				}
				// insert current value and average
				headingHistory[0] = newAzimuth;
				float delta = 0;
				int count = 0;
				// cut array in case of elaborate compass-calibration figure
				int maxDelta = 15;
				// cutBottom and cutDelta track the lowest and highest offset seen. Averaging stops
				// at the first entry that widens their spread past 15°, so a sudden swing discards
				// the older readings.
				float cutDelta = 0;
				float cutBottom = 0;
				for (; count < headingHistory.length; count++) {
					float localDelta = headingHistory[count] - newAzimuth;
					// Offsets below -180 are wrapped: new 358 and old 2 give -356, which becomes
					// 4.
					if (localDelta < -180) {
						localDelta += 360;
					}
					cutBottom = Math.min(cutBottom, localDelta);
					cutDelta = Math.max(cutDelta, localDelta);
					// With new 100 and history 100, 98, 102, 130, the offsets are 0, -2, 2, 30. At
					// 130 the spread is 2 + 30 = 32 > 15, so only the first three are averaged: 0
					// / 3 = 0, and the heading stays 100.
					if ((Math.abs(cutBottom) + cutDelta) > maxDelta) {
						count++;
						break;
					} else {
						delta += localDelta;
					}
				}
				// Undoes the extra increment, leaving count as the number of offsets summed on the
				// break path; Math.max keeps the divisor at least 1.
				count = count - 1;

				float average = (delta / Math.max(1, count));

				newAzimuth = average + newAzimuth;
			} else { // no history, add current 10 times
				// The first reading fills all ten slots, so smoothing starts from a steady
				// history.
				int len = 10;
				headingHistory = new float[len];
				for (int i = 0; i < headingHistory.length; i++) {
					headingHistory[i] = newAzimuth;
				}
			}
			// The heading is rotated by 90° and wrapped into [0, 360): a reading of 300 becomes
			// 30, and a negative result has 360 added.
			newAzimuth = (newAzimuth + 90) % 360;
			if (newAzimuth < 0) {
				newAzimuth += 360;
			}

			// Changes of 1° or less are ignored, which saves a re-layout for jitter.
			float diff = Math.abs(newAzimuth - azimuth);
			if (diff > 1) {
				azimuth = newAzimuth;
				orientationChanged = true;
			}
		} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

			double newPitch;

			double rawPitch;
			// atan of x/z gives an angle between -90° and 90°; a zero z is handled by the branches
			// below.
			if (values[2] != 0) {
				rawPitch = Math.atan(values[0] / values[2]);
			} else {
				// With z exactly zero, a negative x maps to 90° and any other x to 270°.
				if (values[0] < 0) {
					rawPitch = HALF_PI;
				} else if (values[0] >= 0) {
					rawPitch = 3 * HALF_PI;
				} else {
					rawPitch = 0;
				}
			}

			double degree = Math.toDegrees(rawPitch);

			// x 5 and z 5 give atan(1) = 45°, so the pitch is -45; x -5 and z 5 give -45°, so the
			// pitch is 45.
			if (degree < 0) { // device is pointing down
				newPitch = degree + 90;
			} else { // device is pointing up
				newPitch = degree - 90;
			}
			// check major diff, then update global
			if (Math.abs(newPitch - pitch) > 3) {
				pitch = newPitch;
				pitchChanged = true;
			}

		}

	}

	/**
	 * Elapsed milliseconds from the given epoch timestamp to now.
	 */
	public static long millisSince(long epochTimestamp) {
		return Calendar.getInstance().getTimeInMillis() - epochTimestamp;
	}

	/**
	 * formats an age in milliseconds as minutes or hours
	 * 
	 * @param ageInMillis
	 *            difference between now and recorded data
	 * @return a textual representation with translated units of time, e.g.
	 *         "2 mins"
	 */
	public static String formatAge(long ageInMillis) {
		String result = null;
		// 150000 ms gives "2" plus the minutes label, 7200001 ms gives ">2" plus the hours label,
		// and a day or more gives ">24".
		if (ageInMillis < 3600000) {

			int minutes = (int) (ageInMillis / 60000);
			result = String.valueOf(minutes) + " "
					+ MessageLookup.get("AR_MINUTES_ABBR");

		} else if (ageInMillis < 86400000) {

			result = ">" + String.valueOf((int) (ageInMillis / 3600000)) + " "
					+ MessageLookup.get("AR_HOURS_ABBR");

		} else {
			result = ">24 " + MessageLookup.get("AR_HOURS_ABBR");
		}
		return result;
	}

	public static int roundToMultiple(int value, int base) {
		// Rounds to the nearest multiple, with halves going up. With base 50: 1234 has remainder
		// 34 and becomes 1250; 1220 has remainder 20 and becomes 1200.
		int rem = value % base;
		int result = 0;
		if (rem < base / 2) {
			result = (value - rem);
		} else {
			result = (value - rem + base);
		}
		return result;
	}

	@Override
	public void onLocationChanged(Location location) {
		// Fixes that report an accuracy worse than 1000 m are dropped; fixes without an accuracy
		// pass.
		if(location.hasAccuracy() && location.getAccuracy() > 1000){
			// too bad for ar
			return;
		}
		
		// Moves under 50 m from the current position are ignored, which avoids reloading
		// departures for jitter.
		if(currentLocation != null){			
			if(currentLocation.distanceTo(location) < 50){
				// not much of a difference
				return;
			}
		}

		currentLocation = location;

		// Departures are refreshed for every accepted move once stations exist.
		if (stations.size() > 0) {
			loadDepartures();
		}
		// The first fix starts a station search directly. Later moves beyond 500 m are handed to
		// LocationRunnable on the handler's thread.
		if (anchorLocation == null
				|| location.distanceTo(anchorLocation) > 500) {
			if (anchorLocation == null) {
				searchNearbyStations(location);
			} else {
				handler.post(new LocationRunnable(this, location));
			}
			// The anchor moves in both cases, so the next 500 m is measured from here.
			anchorLocation = location;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void showStationUpdateDialog(Location location) {
		// Any open dialog is dismissed first, so only one question is shown at a time; the yes
		// listener receives the new location.
		if (stationDialog != null && stationDialog.isShowing()) {
			stationDialog.dismiss();
		}
		stationDialog = new AlertDialog.Builder(this).setTitle(
				MessageLookup.get("AR_LOCATION")).setMessage(
				MessageLookup.get("AR_ASK_FOR_STATION_UPDATE")
				).setPositiveButton(MessageLookup.get("CMD_YES"),
				new StationUpdateYesListener(this, location))
				.setNegativeButton(MessageLookup.get("CMD_NO"),
						new StationUpdateNoListener(this)).create();
		stationDialog.show();

	}

	protected void layoutEntryPoints(Location location, Station station) {
		// Appends to entryPoints, which setMode clears just before calling this method.
		entryPoints.addAll(station.getPoint().getEntryPoints());

		int len = entryPoints.size();
		if (len > 0) {
			Station first = (Station) entryPoints.get(0);
			// Only the first entry point is checked for the unplaced marker -2000. Once placed,
			// entry points keep their cells on later visits to mode 1.
			if (first.getX() == -2000
					&& first.getY() == -2000) {
				// entry points have no assigned pixel coordinates yet
				Collections.sort(entryPoints, sortComparator);
				// The grid has one cell per panorama pixel, about 10.6 million for an 800×480
				// container.
				boolean[][] occupied = new boolean[panoramaWidth][panoramaHeight];
				// Entry points go on a single row at half an item height, 60 px for itemHeight
				// 120, using the simple search in placeItem.
				int yOffset = (int) (itemHeight / 2f);
				for (int i = 0; i < len; i++) {
					Station item = (Station) entryPoints.get(i);
					updateDistanceAndBearing(location, item);

					placeItem(item, azimuthToX(item.getBearing()), yOffset,
							occupied, true);
				}
			}
		}

	}

	protected void layoutStations(Location location, DeparturesTask task) {
		// The check outside the lock makes repeated calls cheap once loading is done.
		if (stationsLoaded) {
			return;
		}
		// The task is checked for cancellation between steps, so a cancelled task leaves
		// stationsLoaded false and the next task redoes the layout.
		synchronized (this) {
			if (task.isCancelled()) {
				return;
			}
			needsRedraw = true;
			// Stations earlier in the sorted order claim their preferred cells first.
			Collections.sort(stations, sortComparator);
			if (task.isCancelled()) {
				return;
			}
			int len = stations.size();
			boolean[][] occupied = new boolean[panoramaWidth][panoramaHeight];
			if (task.isCancelled()) {
				return;
			}
			for (int i = 0; i < len; i++) {
				if (task.isCancelled()) {
					return;
				}
				Station item = (Station) stations.get(i);

				updateDistanceAndBearing(location, item);

				if (task.isCancelled()) {
					return;
				}
				int x = azimuthToX(item.getBearing());
				int y = distanceToY(item.getPoint().getDistance());
				placeItem(item, x, y, occupied, false);
			}
			stationsLoaded = true;
			// Reversing after placement makes rebuildViews add the first-placed stations last, so
			// their views draw on top.
			Collections.reverse(stations);
		}

	}

	/**
	 * 0.012 minutes per meter: 1000 m gives 12 minutes, and 50 m truncates to 0.
	 */
	static int metersToMinutes(int meters) {
		return (int)(0.012d*meters);
	}

	/**
	 * All three provider callbacks rerun requestLocation. That call dismisses any progress dialog
	 * and asks for updates again only while no location is known.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		requestLocation();
	}

	@Override
	public void onProviderEnabled(String provider) {
		requestLocation();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		requestLocation();
	}

	protected void onStationClicked(Station item, View view) {
		if (item != null) {
			if (viewMode == 0) {
				// A tap on the selected station while it is locked clears the selection and
				// returns control to the heading. Any other tap selects that station manually.
				if (item == selectedStation && !autoCenter) {
					selectStation(null, false);
				} else {
					selectStation(item, false);
				}
			} else {
				// A second tap on the same entry point clears it, and selectEntryPoint then falls
				// back to showing the station itself.
				if (item == selectedEntryPoint) {
					selectEntryPoint(null);
				} else {
					selectEntryPoint(item);
				}

			}
		}

	}

	/**
	 * Moves the active name background from the previous entry point to the new one, or to the
	 * station when the item is null, and updates the detail texts.
	 */
	private void selectEntryPoint(Station item) {
		if (selectedEntryPoint != null && selectedEntryPoint.getView() != null) {
			selectedEntryPoint.getView().findViewById(R.id.name)
					.setBackgroundResource(R.drawable.ar_item_bottom);
		}
		selectedEntryPoint = item;
		Station toSelect = (item != null) ? item : selectedStation;
		View selectView = toSelect.getView();

		if (selectView != null) {
			selectView.findViewById(R.id.name)
					.setBackgroundResource(
							R.drawable.ar_item_bottom_active);
		}
		// A station target shows the instruction text; an entry point at 600 m shows "600 <meters>
		// | 7 <minutes>".
		String distance = null;
		if (toSelect == selectedStation) {
			distance = MessageLookup.get("AR_ENTRYPOINTS_INSTRUCTION");
		} else {
			distance = toSelect.getPoint().getDistance()
					+ " "
					+ MessageLookup.get("AR_METERS")
					+ " | "
					+ metersToMinutes(toSelect.getPoint().getDistance()) + " "
					+ MessageLookup.get("AR_MINUTES");
		}
		entryPointNameView.setText(toSelect.getPoint().getName());		
		entryPointDistanceView.setText(distance);
	}

	private void selectStation(final Station station, boolean automatic) {

		// automatic true is what layoutItems passes for the automatic nearest-item selection.
		// onStationClicked passes false, which sets autoCenter to false and locks the choice.
		// Later automatic calls are then ignored until a null selection sets autoCenter back to
		// true.
		if (!automatic || autoCenter) {
			// The previous selection is restored to plain styling and natural height, keeping its
			// position.
			if (this.selectedStation != null) {
				// restore old
				View oldView = this.selectedStation.getView();
				if (oldView != null) {

					oldView.findViewById(R.id.name).setBackgroundResource(
							R.drawable.ar_item_bottom);
					View upper = oldView.findViewById(R.id.toplayout);
					upper.setPadding(0, 0, 0, 0);
					oldView.findViewById(R.id.ar_selline).setVisibility(
							View.GONE);
					AbsoluteLayout.LayoutParams oldParams = (AbsoluteLayout.LayoutParams) oldView
							.getLayoutParams();
					oldView.setLayoutParams(new AbsoluteLayout.LayoutParams(
							itemWidth, LayoutParams.WRAP_CONTENT,
							oldParams.x, oldParams.y));
					oldView.findViewById(R.id.toplayout).requestLayout();
				}
			}
			this.selectedStation = station;
			// Clearing the selection hides the arrows, brings back the instructions and re-enables
			// following the heading.
			if (station == null) {
				arrowLeft.setImageResource(R.drawable.ar_empty);
				arrowRight.setImageResource(R.drawable.ar_empty);
				instructionContainer.setVisibility(View.VISIBLE);
				leftContainer.setVisibility(View.GONE);
				rightContainer.setVisibility(View.GONE);
				autoCenter = true;
			} else {
				autoCenter = automatic;
				View highlighted = station.getView();

				// Only a manual selection gets the active name background; both kinds show the
				// selection line.
				if (highlighted != null && !autoCenter) {
					highlighted.findViewById(R.id.name).setBackgroundResource(
							R.drawable.ar_item_bottom_active);
				}
				highlighted.findViewById(R.id.ar_selline).setVisibility(
						View.VISIBLE);
				AbsoluteLayout.LayoutParams highlightedParams = (AbsoluteLayout.LayoutParams) highlighted
						.getLayoutParams();
				// The item stretches down to the container's bottom edge, matching the sizing
				// layoutItems applies to the selected station.
				highlightedParams.height = stationsContainer.getHeight()
						- highlightedParams.y;

				// 1234 m reads "1250 <m> | 14 <min>": the distance is rounded to 50 m, and 0.012 *
				// 1234 = 14.8 truncates to 14.
				String distance = roundToMultiple(station.getPoint().getDistance(), 50)
						+ " " + MessageLookup.get("AR_METERS_ABBR") + " | "
						+ metersToMinutes(station.getPoint().getDistance()) + " "
						+ MessageLookup.get("AR_MINUTES_ABBR");
				String stationName = station.getPoint().getName();
				if(station.getPoint().getPlace() != null){					
					stationName += ", "+station.getPoint().getPlace();
				}

				nameView.setText(stationName);
				distanceView.setText(distance);
				linesContainer.removeAllViews();
				String[] lines = station.getLines();
				if (lines != null) {
					int lineColor = station.getStyle().getLineBackground();
					// At most three line chips are shown; a fourth or later line adds a ".."
					// marker instead.
					int maxLines = Math.min(3, lines.length);
					for (int i = 0; i < maxLines; i++) {
						String lineItem = lines[i];
						TextView lineView = new TextView(this);
						lineView.setText(lineItem);
						lineView.setBackgroundResource(lineColor);
						lineView.setPadding(2, 2, 2, 2);
						lineView.setMinimumWidth(20);
						lineView.setGravity(Gravity.CENTER);
						lineView.setTextColor(getResources().getColor(
								R.color.white));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 0, 2, 0);
						lineView.setLayoutParams(params);
						linesContainer.addView(lineView, params);
					}
					if (lines.length > 3) {
						TextView lineView = new TextView(this);
						lineView.setText("..");
						lineView.setPadding(2, 2, 2, 2);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT);
						lineView.setLayoutParams(params);
						linesContainer.addView(lineView, params);
					}
				}

				// show departures (if any)
				ArrayList departures = station.getDepartures();
				// Any non-null departure list, even an empty one, is shown directly; only a null
				// list starts a DetailsTask.
				if (departures != null && departures.size() >= 0) {
					departureList.setAdapter(new DepartureAdapter(this,
							departures));
					departureList.setVisibility(View.VISIBLE);
					departuresProgress.setVisibility(View.GONE);
				} else {
					departureList.setVisibility(View.GONE);
					loadDetails(station);
				}
				// The button only appears for stations that have entry points, so setMode(1)
				// always has entry points to show.
				if (station.getPoint().getEntryPoints().size() > 0) {
					entryPointsButton.setVisibility(View.VISIBLE);
				} else {
					entryPointsButton.setVisibility(View.GONE);
				}
				instructionContainer.setVisibility(View.GONE);
				leftContainer.setVisibility(View.VISIBLE);
				rightContainer.setVisibility(View.VISIBLE);
			}
		}

	}

	private void loadDetails(Station station) {
		
		// Keeps at most one DetailsTask, cancelling the one for an earlier selection.
		if(detailsTask != null){
			detailsTask.cancel(true);
		}
		
		detailsTask = new DetailsTask(this, station);    
		detailsTask.execute();		
	}

	final void loadDepartures() {
		// A request made while a DeparturesTask is running is dropped, not queued.
		if(departuresTask == null || departuresTask.getStatus() != AsyncTask.Status.RUNNING){
			departuresTask = new DeparturesTask(this);
			departuresTask.execute();	
		}
	}

	/**
	 * Resets to station mode with an empty list and a pending redraw. Any earlier search is
	 * cancelled, so its results cannot mix with the new one.
	 */
	private void searchNearbyStations(Location location) {
		setMode(0);
		stations.clear();
		needsRedraw = true;
		if(stationSearchTask != null){
			stationSearchTask.cancel(true);
		}
		stationSearchTask = new StationSearchTask(this);    
		stationSearchTask.execute(location);
	}

}
