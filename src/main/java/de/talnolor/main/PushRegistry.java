package de.talnolor.main;

import java.nio.charset.StandardCharsets;

import de.talnolor.framework.AppContextHolder;
import de.talnolor.store.Store;
import de.talnolor.store.StoreProvider;

/**
 * The push subscriptions this app holds, kept in the app's store "pushsubscriptions": one entry a
 * subscription, its key the subscription id, its value the time (ms, as text) of the last message
 * received for it, "0" before the first.
 */
public final class PushRegistry {
    public static final String STORE = "pushsubscriptions";

    private PushRegistry() {
    }

    /**
     * @param holder the context to open the store through when the app has set none
     */
    public static boolean hasSubscription(AppContextHolder holder, String sid) {
        if (Talnolor.getAppContext() == null) {
            Talnolor.setContext(holder);
        }
        return StoreProvider.getStore(STORE).contains(sid);
    }

    /**
     * Notes the time of a message for the subscription.
     */
    public static void onMessageReceived(String sid) {
        Store store = StoreProvider.getStore(STORE);
        store.putBytes(sid, Long.toString(System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8));
    }
}
