package de.talnolor.android;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.c2dm.C2DMBaseReceiver;

import de.talnolor.framework.AppContextHolder;
import de.talnolor.framework.MessageLookup;
import de.talnolor.main.Talnolor;
import de.talnolor.main.PushCallbacks;
import de.talnolor.main.PushException;
import de.talnolor.main.PushOptions;
import de.talnolor.main.PushRegistry;

/**
 * Turns C2DM messages and registration errors into status bar notifications.
 */
public class PushReceiver extends C2DMBaseReceiver
        implements PushCallbacks {
    @Override
    protected void onMessage(Context context, Intent intent) {
        Talnolor.setContext(new AppContextHolder(context));
        // MessageLookup must be ready before any get call below.
        if (!MessageLookup.isInitialized()) {
            MessageLookup.init(new AppContextHolder(this));
        }
        String str1 = intent.getStringExtra("sid");
        // A message for a subscription missing from the registry removes that subscription and
        // shows nothing; a PushException there is ignored.
        if (!PushRegistry.hasSubscription(new AppContextHolder(this), str1)) {
            // unknown subscription: remove it
            try {
                PushRegistrar.removeSubscription(this, new PushOptions(), Integer.parseInt(str1));
            } catch (PushException localPushException) {
            }
        } else {
            PushRegistry.onMessageReceived(str1);
            long currentTimeMillis = System.currentTimeMillis();
            String str3 = MessageLookup.get("PUSH_NOTI_TITLE");
            String str4 = intent.getStringExtra("origin");
            String str5 = intent.getStringExtra("destination");
            // The sid is both request code and notification id, so each subscription keeps its own
            // notification and its next message replaces it.
            int intValue = Integer.parseInt(intent.getStringExtra("sid"));
            String str6 = MessageLookup.get("PUSH_NOTI_TEXT");
            // PUSH_NOTI_TEXT is a format string taking origin, then destination.
            String str7 = String.format(str6, new Object[]{str4, str5});
            Intent localIntent = new Intent(this, Talnolor.class);
            localIntent.setAction("de.talnolor.android.PUSH_NOTIFICATION");
            localIntent.addFlags(268435456);
            // All push extras are passed on, so the opened activity sees the same sid, origin and
            // destination.
            localIntent.putExtras(intent.getExtras());
            PendingIntent localPendingIntent = PendingIntent.getActivity(this, intValue, localIntent, 134217728);
            Notification localNotification = new Notification(de.talnolor.android.eurail.R.drawable.push_info_icon, str7, currentTimeMillis);
            localNotification.flags = (0x10 | localNotification.flags);
            localNotification.defaults = (4 | localNotification.defaults);
            localNotification.defaults = (1 | localNotification.defaults);
            localNotification.defaults = (2 | localNotification.defaults);
            localNotification.setLatestEventInfo(context, str3, str7, localPendingIntent);
            ((NotificationManager) getSystemService("notification")).notify(intValue, localNotification);
        }
    }

    @Override
    protected void onError(Context context, String paramString) {
        Talnolor.setContext(new AppContextHolder(context));
        if (!MessageLookup.isInitialized()) {
            MessageLookup.init(new AppContextHolder(this));
        }
        // Fallback texts for error codes matching none of the cases below; the default intent
        // opens the app's main screen.
        String str1 = "Standard-Message";
        String str2 = "Allgemeiner Fehler";
        String str3 = "Push nicht eingerichtet.";
        Intent localIntent = new Intent(context, Talnolor.class);
        localIntent.setAction("android.intent.action.MAIN");
        // Known errors send the user to the matching system settings screen;
        // PHONE_REGISTRATION_ERROR changes only the text.
        if (paramString.equals("ACCOUNT_MISSING")) {
            str1 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str2 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str3 = MessageLookup.get("PUSH_REG_ERROR_ACCOUNT");
            localIntent = new Intent();
            localIntent.setAction("android.settings.ADD_ACCOUNT_SETTINGS");
        } else if (paramString.equals("AUTHENTICATION_FAILED")) {
            str1 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str2 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str3 = MessageLookup.get("PUSH_REG_ERROR_PASSWORD");
            localIntent = new Intent();
            localIntent.setAction("android.settings.SYNC_SETTINGS");
        } else if (paramString.equals("TOO_MANY_REGISTRATIONS")) {
            str1 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str2 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str3 = MessageLookup.get("PUSH_REG_ERROR_MANY");
            localIntent = new Intent();
            localIntent.setAction("android.settings.MANAGE_APPLICATIONS_SETTINGS");
        } else if (paramString.equals("PHONE_REGISTRATION_ERROR")) {
            str1 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str2 = MessageLookup.get("PUSH_REG_ERROR_TITLE");
            str3 = MessageLookup.get("PUSH_REG_ERROR_PHONE");
        }
        // Request code and notification id are always 0, so a new error notification replaces the
        // last one.
        PendingIntent localPendingIntent = PendingIntent.getActivity(context, 0, localIntent, 0);
        Notification localNotification = new Notification(de.talnolor.android.eurail.R.drawable.push_info_icon, str1, 0L);
        localNotification.flags = (0x10 | localNotification.flags);
        localNotification.setLatestEventInfo(context, str2, str3, localPendingIntent);
        ((NotificationManager) context.getSystemService("notification")).notify(0, localNotification);
    }

    @Override
    protected void onRegistered(Context context, String id) {
        // The receiver serves as both context and callbacks; the result is only logged.
        boolean bool = PushRegistrar.updateRegistrationId(this, this, id);
        if (bool) {
            Log.i("Talnolor Push", "keydaten aktualisiert");
        } else {
            Log.e("Talnolor Push", "keyupdate fehlgeschlagen");
        }
    }

    @Override
    protected void onUnregistered(Context paramContext) {
        Log.i("Talnolor Push", "unregistered");
    }

    @Override
    public void onRegistrationIdChanged(String paramString) {
    }

    @Override
    public void onStateChanged(int paramInt) {
    }
}
