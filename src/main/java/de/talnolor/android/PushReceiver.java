/*
 * Handles push-service callbacks. Each incoming message is checked by its "sid" against
 * PushRegistry. An unknown subscription is removed through PushRegistrar. A known one gets a
 * notification that opens the main activity with the message's extras. A registration error
 * becomes a notification whose texts and tap target depend on the error id. A new registration id
 * is passed to PushRegistrar. The message and error handlers first set the Talnolor context and
 * initialise MessageLookup if needed, because the notification texts come from it.
 */
package de.talnolor.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;

import de.talnolor.framework.AppContextHolder;
import de.talnolor.framework.MessageLookup;
import de.talnolor.main.Talnolor;
import de.talnolor.main.PushCallbacks;
import de.talnolor.main.PushException;
import de.talnolor.main.PushOptions;
import de.talnolor.main.PushRegistry;

public class PushReceiver extends C2DMBaseReceiver
        implements PushCallbacks {
    @Override
    protected void onMessage(Context context, Intent intent) {
        Talnolor.setContext(new AppContextHolder(context));
        // MessageLookup must be ready before any get call below.
        if (!MessageLookup.isInitialized()) {
            MessageLookup.init(new AppContextHolder(this));
        }
        String sid = intent.getStringExtra("sid");
        // A subscription id that is not known locally is unsubscribed instead of shown. A
        // PushException thrown there is swallowed, so nothing is posted for that message.
        if (!PushRegistry.hasSubscription(new AppContextHolder(this), sid)) {
            // unknown subscription: remove it
            try {
                PushRegistrar.removeSubscription(this, new PushOptions(), Integer.parseInt(sid));
            } catch (PushException e) {
            }
        } else {
            PushRegistry.onMessageReceived(sid);
            long currentTimeMillis = System.currentTimeMillis();
            String title = MessageLookup.get("PUSH_NOTI_TITLE");
            String origin = intent.getStringExtra("origin");
            String destination = intent.getStringExtra("destination");
            // The subscription id serves as both the notification id and the PendingIntent request
            // code. A later message for the same subscription therefore replaces its earlier
            // notification, and FLAG_UPDATE_CURRENT refreshes the extras the activity receives.
            int notificationId = Integer.parseInt(intent.getStringExtra("sid"));
            String textFormat = MessageLookup.get("PUSH_NOTI_TEXT");
            // The format takes origin first and destination second. For example, a format "%s -
            // %s" with origin A and destination B gives "A - B".
            String text = String.format(textFormat, origin, destination);
            Intent activityIntent = new Intent(this, Talnolor.class);
            activityIntent.setAction("de.talnolor.android.PUSH_NOTIFICATION");
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // All incoming extras, including sid, origin and destination, are forwarded to the
            // activity that the notification opens.
            activityIntent.putExtras(intent.getExtras());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new Notification(de.talnolor.android.eurail.R.drawable.push_info_icon, text, currentTimeMillis);
            // Auto-cancel dismisses the notification once it is tapped. Lights, sound and
            // vibration are ORed into whatever defaults are already set.
            notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
            notification.defaults = (Notification.DEFAULT_LIGHTS | notification.defaults);
            notification.defaults = (Notification.DEFAULT_SOUND | notification.defaults);
            notification.defaults = (Notification.DEFAULT_VIBRATE | notification.defaults);
            notification.setLatestEventInfo(context, title, text, pendingIntent);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
        }
    }

    @Override
    protected void onError(Context context, String errorId) {
        Talnolor.setContext(new AppContextHolder(context));
        if (!MessageLookup.isInitialized()) {
            MessageLookup.init(new AppContextHolder(this));
        }
        // These fallback texts and a plain launch of the main activity are used for any error id
        // that none of the branches below match.
        String ticker = "Standard-Message";
        String title = "Allgemeiner Fehler";
        String text = "Push nicht eingerichtet.";
        Intent intent = new Intent(context, Talnolor.class);
        intent.setAction(Intent.ACTION_MAIN);
        // Each matched id switches to localised texts. The first three ids also send the tap to a
        // system settings screen: add account, sync settings or application management.
        // PHONE_REGISTRATION_ERROR keeps opening the app.
        if (errorId.equals("ACCOUNT_MISSING")) {
            ticker = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            title = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            text = MessageLookup.get("PUSH_REG_ERROR_ACCOUNT");
            intent = new Intent();
            intent.setAction(Settings.ACTION_ADD_ACCOUNT);
        } else if (errorId.equals("AUTHENTICATION_FAILED")) {
            ticker = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            title = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            text = MessageLookup.get("PUSH_REG_ERROR_PASSWORD");
            intent = new Intent();
            intent.setAction(Settings.ACTION_SYNC_SETTINGS);
        } else if (errorId.equals("TOO_MANY_REGISTRATIONS")) {
            ticker = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            title = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            text = MessageLookup.get("PUSH_REG_ERROR_MANY");
            intent = new Intent();
            intent.setAction(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        } else if (errorId.equals("PHONE_REGISTRATION_ERROR")) {
            ticker = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            title = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            text = MessageLookup.get("PUSH_REG_ERROR_PHONE");
        }
        // The request code and the notification id are both 0, so each new error notification
        // replaces the previous one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        Notification notification = new Notification(de.talnolor.android.eurail.R.drawable.push_info_icon, ticker, 0L);
        notification.flags = (Notification.FLAG_AUTO_CANCEL | notification.flags);
        notification.setLatestEventInfo(context, title, text, pendingIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, notification);
    }

    @Override
    protected void onRegistered(Context context, String id) {
        // This receiver is passed both as the context and as the PushCallbacks target. The boolean
        // result only decides which log line is written.
        if (PushRegistrar.updateRegistrationId(this, this, id)) {
            Log.i("Talnolor Push", "keydaten aktualisiert");
        } else {
            Log.e("Talnolor Push", "keyupdate fehlgeschlagen");
        }
    }

    @Override
    protected void onUnregistered(Context context) {
        Log.i("Talnolor Push", "unregistered");
    }

    /**
     * PushCallbacks requires these methods; this receiver ignores both callbacks.
     */
    @Override
    public void onRegistrationIdChanged(String registrationId) {
    }

    @Override
    public void onStateChanged(int state) {
    }
}
