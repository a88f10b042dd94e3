package de.talnolor.main;

import de.talnolor.app.AppConfig;

/**
 * Options of the calls to the push server: the server's URL, from the setting URL_PUSH_SERVER.
 */
public class PushOptions {
    private final String serverUrl;

    public PushOptions() {
        serverUrl = AppConfig.getInstance().getString("URL_PUSH_SERVER");
    }

    /**
     * @return the push server's URL, or null when none is configured
     */
    public String getServerUrl() {
        return serverUrl;
    }
}
