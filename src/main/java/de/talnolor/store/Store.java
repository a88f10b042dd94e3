package de.talnolor.store;

/**
 * A named set of values that the app keeps on the device.
 */
public interface Store {
    void putBytes(String key, byte[] value);

    byte[] getBytes(String key);

    boolean contains(String key);
}
