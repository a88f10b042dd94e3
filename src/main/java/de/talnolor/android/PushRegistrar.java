package de.talnolor.android;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import de.talnolor.framework.AppContextHolder;
import de.talnolor.main.PushCallbacks;
import de.talnolor.main.PushException;
import de.talnolor.main.PushOptions;
import de.talnolor.main.Talnolor;
import de.talnolor.net.UrlBuilder;
import de.talnolor.store.Store;
import de.talnolor.store.StoreProvider;

/**
 * Tells the push server about this device: its C2DM registration id, and the subscriptions it no
 * longer wants. The id is kept in the app's store "pushregistration" under "registration_id".
 * Requests are POSTs to the push server's URL (PushOptions) plus /register or /unsubscribe, with
 * their parameters in the query.
 */
public final class PushRegistrar {
    public static final String STORE = "pushregistration";
    private static final String KEY_ID = "registration_id";

    private PushRegistrar() {
    }

    /**
     * Sends the new registration id, with the one it replaces, to the push server and keeps it.
     *
     * @return true when the server took the id
     */
    public static boolean updateRegistrationId(Context context, PushCallbacks callbacks, String id) {
        Store store = store(context);
        try {
            UrlBuilder url = url(new PushOptions(), "register").addParameter("id", id);
            if (store.contains(KEY_ID)) {
                url.addParameter("old", new String(store.getBytes(KEY_ID), StandardCharsets.UTF_8));
            }
            post(url);
        } catch (PushException e) {
            Log.e("Talnolor Push", e.getMessage(), e);
            return false;
        }
        store.putBytes(KEY_ID, id.getBytes(StandardCharsets.UTF_8));
        callbacks.onRegistrationIdChanged(id);
        return true;
    }

    /**
     * Asks the push server to send this device no more messages of the subscription.
     */
    public static void removeSubscription(Context context, PushOptions options, int sid) throws PushException {
        Store store = store(context);
        if (!store.contains(KEY_ID)) {
            throw new PushException("not registered for push messages", null);
        }
        post(url(options, "unsubscribe")
                .addParameter("id", new String(store.getBytes(KEY_ID), StandardCharsets.UTF_8))
                .addParameter("sid", String.valueOf(sid)));
    }

    private static Store store(Context context) {
        if (Talnolor.getAppContext() == null) {
            Talnolor.setContext(new AppContextHolder(context));
        }
        return StoreProvider.getStore(STORE);
    }

    private static UrlBuilder url(PushOptions options, String document) throws PushException {
        if (options.getServerUrl() == null) {
            throw new PushException("URL_PUSH_SERVER is not set", null);
        }
        return new UrlBuilder(options.getServerUrl(), document);
    }

    private static void post(UrlBuilder url) throws PushException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.build()).openConnection();
            try {
                connection.setRequestMethod("POST");
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    throw new PushException("push server answered " + code, null);
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            throw new PushException("push server not reached", e);
        }
    }
}
