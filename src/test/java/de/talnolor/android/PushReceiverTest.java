/*
 * Tests PushReceiver as a started service that handles the C2DM RECEIVE and REGISTRATION intents,
 * talking to a local PushServer. Before each test the server's URL goes into the app
 * configuration. ConfigRule restores that configuration afterwards, and tearDown stops the server.
 * Each test delivers intents through start(), which drains the service's worker looper so the
 * effects can be asserted at once. The assertions check posted notifications through the
 * NotificationManager shadow, the registrations and subscriptions the server recorded, and the
 * local stores.
 */
package de.talnolor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.Collections;

import de.talnolor.app.ConfigRule;
import de.talnolor.framework.AppContextHolder;
import de.talnolor.main.PushRegistry;
import de.talnolor.main.Talnolor;
import de.talnolor.pushserver.PushServer;
import de.talnolor.store.StoreProvider;

/**
 * PushReceiver started by the host with C2DM intents, against the replacement push server.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Rule
    public final ConfigRule config = new ConfigRule();
    private PushServer server;
    private NotificationManager notifications;

    @Before
    public void setUp() throws IOException {
        server = new PushServer(0);
        // Points the receiver at this test's server instance rather than the shipped URL.
        config.set("URL_PUSH_SERVER", server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        // Gives Talnolor's static context holder the test application before any service or store
        // is used.
        Talnolor.setContext(new AppContextHolder(app));
        notifications = app.getSystemService(NotificationManager.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the service as the host does and waits until its worker has handled the intent. */
    private static void start(Intent intent) {
        // startCommand(0, 1) delivers the intent as a start with no flags and start id 1. The work
        // is queued on the service's own looper, read from the field mServiceLooper, and idling
        // that looper runs it before the caller asserts anything.
        PushReceiver receiver = Robolectric.buildService(PushReceiver.class, intent).create().startCommand(0, 1).get();
        shadowOf((Looper) ReflectionHelpers.getField(receiver, "mServiceLooper")).idle();
    }

    /**
     * The origin and destination extras are expected to reappear in the notification text and in
     * the intent it opens.
     */
    private static Intent message(String sid) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("sid", sid)
                .putExtra("origin", "Wien").putExtra("destination", "Praha");
    }

    private static Intent registration(String extra, String value) {
        return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value);
    }

    /**
     * A missing extra makes getCharSequence return null, and toString then throws, which fails the
     * test.
     */
    private static String text(Notification notification, String extra) {
        return notification.extras.getCharSequence(extra).toString();
    }

    @Test
    public void c2dmActionsSentToTheAppReachTheReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // Each action is resolved within the app's own package and must land on PushReceiver; the
        // action string is the assertion message, naming which one failed.
        for (String action : new String[] {"com.google.android.c2dm.intent.RECEIVE", "com.google.android.c2dm.intent.REGISTRATION"}) {
            ResolveInfo service = app.getPackageManager().resolveService(new Intent(action).setPackage(app.getPackageName()), 0);
            assertEquals(action, PushReceiver.class.getName(), service.serviceInfo.name);
        }
    }

    @Test
    public void messageForKnownSubscriptionPostsNotificationOpeningTalnolor() {
        // A stored entry under "7" marks subscription 7 as known. Its value "0" is checked at the
        // end to have been replaced.
        StoreProvider.getStore(PushRegistry.STORE).putBytes("7", "0".getBytes());
        start(message("7"));
        // The notification is posted under the subscription id, 7.
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("Your connection", text(notification, Notification.EXTRA_TITLE));
        assertEquals("News on your connection from Wien to Praha", text(notification, Notification.EXTRA_TEXT));
        // The content intent must open Talnolor and carry the same sid and stations that arrived
        // with the message.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Talnolor.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("sid"));
        assertEquals("Wien", opened.getStringExtra("origin"));
        assertEquals("Praha", opened.getStringExtra("destination"));
        assertFalse("0".equals(new String(StoreProvider.getStore(PushRegistry.STORE).getBytes("7"))));
    }

    @Test
    public void messageForUnknownSubscriptionRemovesItAtTheServer() {
        // Registering first gives the server a registration id to tie subscription 8 to. Nothing
        // is stored locally under "8", so the message counts as unknown: it must be removed at the
        // server and post no notification.
        start(registration("registration_id", "reg-1"));
        server.subscribe("reg-1", "8");
        start(message("8"));
        assertTrue(server.getSubscriptions().isEmpty());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void newRegistrationIdReplacesTheOldAtTheServer() {
        start(registration("registration_id", "reg-1"));
        start(registration("registration_id", "reg-2"));
        // Only the latest id may remain at the server; reg-1 must have been replaced, not kept
        // alongside.
        assertEquals(Collections.singleton("reg-2"), server.getRegistrations());
    }

    @Test
    public void unreachableServerKeepsNoRegistrationAndPostsNothing() {
        // With the server stopped, both the registration and the message fail to reach it. Neither
        // may leave a stored registration id or a notification.
        server.stop();
        start(registration("registration_id", "reg-1"));
        start(message("9"));
        assertFalse(StoreProvider.getStore(PushRegistrar.STORE).contains("registration_id"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void eachRegistrationErrorPostsItsNotificationAndIntent() {
        // Each row gives the error code, the expected title, the expected text and the action of
        // the intent the notification opens. SERVICE_NOT_AVAILABLE expects its own title and text,
        // not the shared ones.
        String title = "Push messages not set up";
        String[][] cases = {
            {"ACCOUNT_MISSING", title, "Add a Google account to this device to receive push messages.",
                "android.settings.ADD_ACCOUNT_SETTINGS"},
            {"AUTHENTICATION_FAILED", title,
                "The Google account could not sign in: check its password in the sync settings.",
                "android.settings.SYNC_SETTINGS"},
            {"TOO_MANY_REGISTRATIONS", title, "Too many apps are registered for push messages: remove one of them.",
                "android.settings.MANAGE_APPLICATIONS_SETTINGS"},
            {"PHONE_REGISTRATION_ERROR", title,
                "This device could not be registered for push messages; try again later.", Intent.ACTION_MAIN},
            {"SERVICE_NOT_AVAILABLE", "Allgemeiner Fehler", "Push nicht eingerichtet.", Intent.ACTION_MAIN}};
        for (String[] c : cases) {
            start(registration("error", c[0]));
            // Every error is expected under notification id 0, so each case replaces the previous
            // one and the latest is read.
            Notification notification = shadowOf(notifications).getNotification(0);
            assertEquals(c[0], c[1], text(notification, Notification.EXTRA_TITLE));
            assertEquals(c[0], c[2], text(notification, Notification.EXTRA_TEXT));
            Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
            assertEquals(c[0], c[3], intent.getAction());
            // Only the ACTION_MAIN cases must carry an explicit component; the settings cases are
            // implicit intents.
            assertEquals(c[0], c[3].equals(Intent.ACTION_MAIN), intent.getComponent() != null);
        }
    }
}
