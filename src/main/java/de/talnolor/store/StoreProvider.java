package de.talnolor.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import de.talnolor.main.Talnolor;

/**
 * Opens the app's stores. Each store is the app's private preferences file of that name, so its
 * values stay on the device between runs.
 */
public final class StoreProvider {
    private StoreProvider() {
    }

    /**
     * @throws IllegalStateException when the app has not set its context yet
     */
    public static Store getStore(String name) {
        if (Talnolor.getAppContext() == null) {
            throw new IllegalStateException("no app context");
        }
        return new PreferencesStore(Talnolor.getAppContext().getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private static final class PreferencesStore implements Store {
        private final SharedPreferences preferences;

        PreferencesStore(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        @Override
        public void putBytes(String key, byte[] value) {
            preferences.edit().putString(key, Base64.encodeToString(value, Base64.NO_WRAP)).apply();
        }

        @Override
        public byte[] getBytes(String key) {
            String value = preferences.getString(key, null);
            return value == null ? null : Base64.decode(value, Base64.NO_WRAP);
        }

        @Override
        public boolean contains(String key) {
            return preferences.contains(key);
        }
    }
}
