/*
 * Runs ARActivity under Robolectric against a local TimetableServer that serves a timetable file.
 * Compass, accelerometer and location events are fed in through Robolectric shadows. Each test
 * goes through start, which records the running threads, builds the activity, adds the two sensors
 * if asked, sets GPS on or off, and brings the activity to visible. Before that, serve or
 * slowProxy writes the server's URL into the config under URL_AR_SERVER. waitFor polls conditions
 * that background work fulfils, idling the main looper between polls, and the After method pauses
 * any live controller and stops the servers.
 */
package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.talnolor.android.eurail.R;
import de.talnolor.app.ConfigRule;
import de.talnolor.main.ArPoint;
import de.talnolor.stubs.TimetableServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The AR station finder against the timetable server stand-in, with the host's sensors and
 * location standing in for the device's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ARActivityTest {
    /**
     * serve and slowProxy call its set method to point URL_AR_SERVER at the local port.
     */
    @Rule
    public final ConfigRule config = new ConfigRule();

    private HttpServer server;
    /**
     * Only the slow-fix test sets this, so stop checks it for null.
     */
    private HttpServer proxy;
    /**
     * Set by start; the first test clears it after pausing, so stop does not pause a second time.
     */
    private ActivityController<ARActivity> controller;
    /**
     * Created in start only when sensors are asked for; turnTo and tilt send their events through
     * these two.
     */
    private Sensor compass;
    private Sensor accelerometer;
    /**
     * Threads alive before the activity was built, used to find the Timer threads the activity
     * started.
     */
    private Set<Thread> threads;

    @Before
    public void startServer() throws IOException {
        serve(Paths.get("stubs/de/talnolor/stubs/timetable.txt"));
    }

    private void serve(Path timetable) throws IOException {
        // Port 0 lets the system pick a free port, which is read back from the server address.
        server = TimetableServer.start(0, timetable);
        config.set("URL_AR_SERVER", "http://localhost:" + server.getAddress().getPort() + "/ar/");
    }

    @After
    public void stop() {
        // The controller is paused before the server stops, so the activity's timers end first.
        if (controller != null) {
            controller.pause();
        }
        // A delay of 0 closes the server at once, without waiting for open exchanges.
        server.stop(0);
        if (proxy != null) {
            proxy.stop(0);
        }
    }

    @Test
    public void findsStationsAroundTheGivenLocation() throws InterruptedException {
        // The location extra is in millionths of a degree, the same form the location helper
        // takes, here 52.52, 13.405.
        ARActivity activity = start(new Intent().putExtra("locname", "Marienkirche")
                .putExtra("location", "52520000,13405000"), true, true);
        // Ostbahnhof is farther than 2000 m
        waitFor(() -> activity.stationsLoaded && activity.stations.size() == 4);
        Station alexanderplatz = station(activity, "Alexanderplatz");
        Station rathaus = station(activity, "Rotes Rathaus");
        // Every loaded station must have been given a non-negative screen x.
        for (Object station : activity.stations) {
            assertTrue(((Station) station).getX() >= 0);
        }

        // Facing a station's bearing must select it, and turning on to another station moves the
        // selection.
        turnTo(activity, rathaus.getBearing());
        waitFor(() -> activity.selectedStation == rathaus);
        turnTo(activity, alexanderplatz.getBearing());
        waitFor(() -> activity.selectedStation == alexanderplatz);
        View details = activity.findViewById(R.id.stationsFrame).findViewById(R.id.moreContainer);
        assertEquals("Alexanderplatz, Berlin", text(details, R.id.name));
        assertEquals("450 m | 5 min", text(details, R.id.dist));
        ViewGroup lines = details.findViewById(R.id.linesContainer);
        // Three line names and a fourth view showing "..".
        assertEquals(4, lines.getChildCount());
        assertEquals("RE1 S5 U2 ..", ((TextView) lines.getChildAt(0)).getText() + " "
                + ((TextView) lines.getChildAt(1)).getText() + " "
                + ((TextView) lines.getChildAt(2)).getText() + " "
                + ((TextView) lines.getChildAt(3)).getText());
        ListView departures = details.findViewById(R.id.departureList);
        assertEquals(4, departures.getAdapter().getCount());
        assertEquals("08:04  S5  Westkreuz", departures.getAdapter().getItem(0));

        // Switches to Alexanderplatz's entry points and holds the device upright before waiting
        // for the first exit's view.
        details.findViewById(R.id.btnEntryPoints).performClick();
        tilt(activity);
        Station exit = (Station) alexanderplatz.getPoint().getEntryPoints().get(0);
        waitFor(() -> exit.getView() != null && exit.getView().isShown());
        ViewGroup entryPoints = activity.findViewById(R.id.epContainer);
        // three entry points and the station in their centre
        assertEquals(4, entryPoints.getChildCount());
        assertSame(entryPoints, exit.getView().getParent());
        View entryDetails = activity.findViewById(R.id.epFrame).findViewById(R.id.moreContainer);
        assertEquals("Alexanderplatz", text(entryDetails, R.id.name));
        // Clicking an entry point shows its details; the distance is then written in long form.
        exit.getView().performClick();
        assertEquals("Exit Dircksenstraße", text(entryDetails, R.id.name));
        assertEquals("434 metres | 5 minutes", text(entryDetails, R.id.dist));

        // Back must return to the station view and hide the entry point frame.
        entryDetails.findViewById(R.id.btnBack).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.stationsFrame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.epFrame).getVisibility());

        // pausing ends the activity and stops its timers
        controller.pause();
        controller = null;
        // Any Timer thread not alive before start belongs to the activity; each gets up to 2 s to
        // end.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threads.contains(thread) && thread.getName().startsWith("Timer-")) {
                thread.join(2000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void entrancesInOneDirectionEachGetTheirOwnColumn() throws IOException {
        // A temp timetable with a single station and two entrances, in the tab-separated form the
        // server reads.
        Path timetable = Files.createTempFile("timetable", ".txt");
        Files.writeString(timetable, "S\t1\tOdeonsplatz\tMünchen\t48142700\t11577600\n"
                + "L\t1\t128\tU3\n"
                + "E\t1\t101\tAusgang Nord\t48143000\t11577600\n"
                + "E\t1\t102\tAusgang Feldherrnhalle\t48144000\t11578500\n");
        // Replaces the server from startServer; serve reassigns the server field, so stop later
        // closes the new one.
        server.stop(0);
        serve(timetable);
        // both entrances lie at bearing 30 from here
        ARActivity activity = start(new Intent().putExtra("locname", "Salvatorplatz")
                .putExtra("location", "48140000,11575000"), true, true);
        waitFor(() -> activity.stationsLoaded && activity.stations.size() == 1);
        Station odeonsplatz = (Station) activity.stations.get(0);
        turnTo(activity, odeonsplatz.getBearing());
        waitFor(() -> activity.selectedStation == odeonsplatz);
        activity.findViewById(R.id.stationsFrame).findViewById(R.id.btnEntryPoints).performClick();
        tilt(activity);
        // Faces the bearing where both entrances lie.
        turnTo(activity, 30);
        Station north = (Station) odeonsplatz.getPoint().getEntryPoints().get(0);
        Station hall = (Station) odeonsplatz.getPoint().getEntryPoints().get(1);
        waitFor(() -> north.getView() != null && north.getView().isShown()
                && hall.getView() != null && hall.getView().isShown());
        // The selection must stay with the station, not move to an entrance.
        assertSame(odeonsplatz, activity.selectedStation);
        // Same height, but at least one item width apart: entrances in one direction go side by
        // side rather than stacked.
        assertEquals(north.getY(), hall.getY());
        assertTrue(Math.abs(north.getX() - hall.getX()) >= activity.itemWidth);
        Files.delete(timetable);
    }

    @Test
    public void missingSensorsCloseTheScreen() {
        // Without sensors, the activity must show the error alert at once.
        ARActivity activity = start(new Intent(), false, true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This device lacks the compass or the acceleration sensor that the station view needs.",
                shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted, so the finish can be observed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disabledGpsOffersSettingsOrQuit() {
        ARActivity activity = start(new Intent(), true, false);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GPS is switched off. Switch it on to find the stations around you.",
                shadowOf(dialog).getMessage());
        // Both buttons of the same alert are tried: positive opens the location settings, negative
        // finishes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void formatsAgesAndRoundsDistances() {
        // 125000 ms is 2 min 5 s and shows as "2 min"; 2 h plus 1 ms gives ">2 h"; 86400000 ms is
        // exactly 24 h and gives ">24 h".
        assertEquals("2 min", ARActivity.formatAge(125000));
        assertEquals(">2 h", ARActivity.formatAge(2 * 3600000 + 1));
        assertEquals(">24 h", ARActivity.formatAge(86400000));
        // Rounds to the nearest multiple, and a half goes up: 173 gives 150, 175 gives 200.
        assertEquals(150, ARActivity.roundToMultiple(173, 50));
        assertEquals(200, ARActivity.roundToMultiple(175, 50));
    }

    @Test
    public void collidingStationsArePlacedOneBelowTheOther() {
        ARActivity activity = start(new Intent(), true, true);
        // Waits until the item size is known, since layoutStations places items by it.
        waitFor(() -> activity.itemWidth > 0);
        // A 10 m fix counts as exact, unlike the 1500 m fix in the last test.
        activity.currentLocation = location(52520000, 13405000, 10);
        ItemStyle style = (ItemStyle) activity.lineStyles.get(0);
        // All three lie due north, 0.0045, 0.0047 and 0.0048 degrees away, about 500, 523 and 534
        // m.
        Station near = new Station(new ArPoint(1, "Near", null, 52524500, 13405000), style);
        Station behind = new Station(new ArPoint(2, "Behind", null, 52524700, 13405000), style);
        Station last = new Station(new ArPoint(3, "Last", null, 52524800, 13405000), style);
        // Added out of order, so the checks show that layout sorts them by distance.
        activity.stations.add(behind);
        activity.stations.add(near);
        activity.stations.add(last);
        activity.layoutStations(activity.currentLocation, new DeparturesTask(activity));
        // Same x; each farther station sits exactly one item height below the one before.
        assertEquals(near.getX(), behind.getX());
        assertEquals(near.getY() + activity.itemHeight, behind.getY());
        assertEquals(behind.getY() + activity.itemHeight, last.getY());
    }

    @Test
    public void takesOnlyFixesThatAreExactAndFarEnough() throws IOException {
        AtomicBoolean slow = new AtomicBoolean();
        proxy = slowProxy(slow);
        ARActivity activity = start(new Intent(), true, true);
        // The progress dialog shows while no usable fix has come in.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        LocationManager locations = activity.getApplicationContext().getSystemService(LocationManager.class);
        // 1500 m accuracy is too coarse, so no location is taken.
        fix(locations, location(52520000, 13405000, 1500));
        assertNull(activity.currentLocation);

        fix(locations, location(52520000, 13405000, 10));
        waitFor(() -> activity.stationsLoaded && activity.stations.size() == 4);
        assertFalse(progress.isShowing());
        // 0.0002 degrees north is about 22 m, too near to replace the stored location of 52.52.
        fix(locations, location(52520200, 13405000, 10));
        assertEquals(52.52, activity.currentLocation.getLatitude(), 1E-9);

        // 1.2 km away: the stations there are searched when the user agrees, while the old
        // stations' departures are still loading
        slow.set(true);
        // 0.005 degrees south and 0.015 degrees east, about 556 m and 1014 m, together about 1.2
        // km.
        fix(locations, location(52515000, 13420000, 10));
        // Waits for a new alert, the question, to replace the progress dialog as the latest.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != progress);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have moved. Search the stations around your new location?",
                shadowOf(question).getMessage());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Slowing stops before the new search, so the new stations load at normal speed.
        slow.set(false);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> activity.stationsLoaded && activity.stations.size() == 5);
        for (Object station : activity.stations) {
            assertTrue(((Station) station).getX() >= 0);
        }
    }

    /**
     * Passes the requests on to the timetable server; while slow is set, it answers a departures
     * request after 700 ms, as a busy server does.
     */
    private HttpServer slowProxy(AtomicBoolean slow) throws IOException {
        // The real timetable server that the proxy forwards to.
        String target = "http://localhost:" + server.getAddress().getPort();
        // Listens on loopback with a free port, like the timetable server.
        HttpServer slowServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slowServer.createContext("/", exchange -> {
            // Only departures requests are delayed; station searches pass at once.
            if (slow.get() && exchange.getRequestURI().getPath().endsWith("departures")) {
                try {
                    Thread.sleep(700);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            byte[] answer;
            // The request URI keeps its path and query, so the target sees the same request.
            try (InputStream in = new URL(target + exchange.getRequestURI()).openStream()) {
                answer = in.readAllBytes();
            }
            // The proxy always answers 200 with the full body length.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        slowServer.start();
        // Points the app at the proxy, so it must run before start.
        config.set("URL_AR_SERVER", "http://localhost:" + slowServer.getAddress().getPort() + "/ar/");
        return slowServer;
    }

    private ARActivity start(Intent intent, boolean sensors, boolean gps) {
        // Taken before the activity exists, so later threads can be told apart.
        threads = Thread.getAllStackTraces().keySet();
        // Only created here, so the sensors and GPS state are set before the activity is started
        // and resumed.
        controller = Robolectric.buildActivity(ARActivity.class, intent).create();
        ARActivity activity = controller.get();
        if (sensors) {
            SensorManager sensorManager = activity.getSystemService(SensorManager.class);
            compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
            shadowOf(sensorManager).addSensor(compass);
            accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            shadowOf(sensorManager).addSensor(accelerometer);
        }
        shadowOf(activity.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        controller.start().resume().visible();
        return activity;
    }

    /**
     * Points the device's compass so that the screen faces the bearing (the screen is in
     * landscape, a quarter turn from the compass).
     */
    private void turnTo(ARActivity activity, float bearing) {
        // Adds 270 and wraps at 360: bearing 30 becomes 300, and bearing 90 becomes 0.
        shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(compass, new float[] {(bearing + 270) % 360, 0, 0}).build());
    }

    /**
     * Holds the device upright, its screen facing the horizon.
     */
    private void tilt(ARActivity activity) {
        // Gravity of 9.81 along the z axis.
        shadowOf(activity.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 9.81f}).build());
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 200 polls of 50 ms, about 10 s; the assertion below then fails if the condition
        // is still false.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Hands the location provider a fix, 5 s after the last (the activity asks for one each 5 s).
     */
    private static void fix(LocationManager locations, Location fix) {
        // Advances the main looper's clock by 5 s, so the activity's next request is due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Stamps the fix with the current elapsed time so it counts as fresh.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds a loaded station by name and fails the test if there is none.
     */
    private static Station station(ARActivity activity, String name) {
        for (Object station : activity.stations) {
            if (((Station) station).getPoint().getName().equals(name)) {
                return (Station) station;
            }
        }
        throw new AssertionError(name + " not found");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Location location(int latitude, int longitude, float accuracy) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Millionths of a degree: 52520000 becomes 52.52.
        location.setLatitude(latitude / 1E6);
        location.setLongitude(longitude / 1E6);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
