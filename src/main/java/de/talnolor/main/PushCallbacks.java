package de.talnolor.main;

/**
 * Told by PushRegistrar about the push registration of this device.
 */
public interface PushCallbacks {
    /** The push server now sends this device's messages to the given registration id. */
    public void onRegistrationIdChanged(String registrationId);

    /** The state of the push registration changed. */
    public void onStateChanged(int state);
}
