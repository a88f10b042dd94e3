package de.talnolor.app;

import org.junit.rules.ExternalResource;

import java.util.Properties;

/**
 * Lets a test change the app's configuration; the shipped values are back after each test.
 */
public final class ConfigRule extends ExternalResource {
    private final Properties shipped = new Properties();

    @Override
    protected void before() {
        shipped.putAll(AppConfig.getInstance().values);
    }

    @Override
    protected void after() {
        AppConfig.getInstance().values.clear();
        AppConfig.getInstance().values.putAll(shipped);
    }

    /**
     * @param value the new value, or null to unset the key
     */
    public ConfigRule set(String key, String value) {
        if (value == null) {
            AppConfig.getInstance().values.remove(key);
        } else {
            AppConfig.getInstance().values.setProperty(key, value);
        }
        return this;
    }
}
