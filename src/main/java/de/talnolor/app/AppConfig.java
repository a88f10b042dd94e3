package de.talnolor.app;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The app's configuration: keys and values from de/talnolor/app/config.properties, which ships
 * with the app, and the feature flags derived from them.
 */
public final class AppConfig {
    private static AppConfig instance;

    final Properties values = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("config.properties")) {
            values.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("config.properties is missing from the app", e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    /**
     * @return the value, or null when the key is not configured
     */
    public String getString(String key) {
        return values.getProperty(key);
    }

    public String getString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    /**
     * "true" and "yes" (any case) are true; any other configured value is false.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        String value = values.getProperty(key);
        if (value == null) {
            return defaultValue;
        }
        return value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("yes");
    }

    public boolean showSettings() {
        return getBoolean("SHOW_SETTINGS", true);
    }

    public boolean showInfoItem() {
        return getBoolean("SHOW_INFO", true);
    }

    public boolean showTutorial() {
        return getBoolean("SHOW_TUTORIAL", false);
    }

    public boolean showNews() {
        return getBoolean("SHOW_NEWS", false);
    }

    public boolean showQuit() {
        return getBoolean("SHOW_QUIT", true);
    }

    public boolean showEmergency() {
        return getBoolean("SHOW_EMERGENCY", false);
    }

    public boolean is24HourFormat() {
        return getBoolean("TIME_FORMAT_24H", true);
    }
}
