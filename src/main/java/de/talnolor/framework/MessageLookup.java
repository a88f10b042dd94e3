package de.talnolor.framework;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The app's texts by key (AR_*, CMD_*, PUSH_*), read from de/talnolor/framework/messages.properties
 * that ships with the app. The texts are loaded on the first lookup when nobody called init, so
 * a screen started on its own can read them too.
 */
public final class MessageLookup {
    private static final String BUNDLE = "de.talnolor.framework.messages";
    private static ResourceBundle texts;

    private MessageLookup() {
    }

    public static boolean isInitialized() {
        return texts != null;
    }

    /**
     * Loads the texts in the language of the holder's device.
     */
    public static void init(AppContextHolder holder) {
        texts = ResourceBundle.getBundle(BUNDLE, holder.getContext().getResources().getConfiguration().locale);
    }

    /**
     * @return the text for the key, or the key itself when no text has that key
     */
    public static String get(String key) {
        if (texts == null) {
            texts = ResourceBundle.getBundle(BUNDLE, Locale.getDefault());
        }
        try {
            return texts.getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
