/*
 * Wraps a named store from StoreProvider and runs values through Base64Codec with the app codec
 * key on write and on read. Removal, key checks, key listing, clearing and size go straight to the
 * wrapped store, so keys are stored unencoded. Both value types are written as encoded strings.
 * putString expects hex text, because it converts the value from hex to bytes before encoding.
 */
package de.talnolor.store;

import de.talnolor.app.AppCodec;
import de.talnolor.utils.Base64Codec;
import de.talnolor.utils.HexUtil;

/**
 * Decorator for a store that encodes and decodes the stored values
 * thanks to {@link Base64Codec}.
 */
public class EncodedStore implements Store {

    private Store store;

    private EncodedStore(Store store) {
        this.store = store;
    }

    /**
     * Each call opens the named store and returns a new wrapper; synchronized makes concurrent
     * calls run one at a time.
     */
    public static synchronized EncodedStore wrap(String name) {
        return new EncodedStore(StoreProvider.open(name));
    }

    @Override
    public void putString(String key, String value) {
        // A null value is ignored, so any earlier entry under the key stays unchanged.
        if (value == null) {
            return;
        }
        store.putString(key, Base64Codec.encode(HexUtil.fromHex(value), AppCodec.key));
    }

    @Override
    public void putBytes(String key, byte[] value) {
        // Same null rule as putString: nothing is written or removed.
        if (value == null) {
            return;
        }
        store.putString(key, Base64Codec.encode(value, AppCodec.key));
    }

    @Override
    public byte[] getBytes(String key) {
        String stored = store.getString(key);
        // A missing key, or stored text the codec returns null for, gives null.
        if (stored != null) {
            String result = Base64Codec.decode(stored.getBytes(), AppCodec.key);
            if (result != null) {
                return HexUtil.fromHex(result);
            }
        }
        return null;
    }

    @Override
    public String getString(String key) {
        String stored = store.getString(key);
        String result = null;
        // A missing key leaves the result null.
        if (stored != null) {
            result = Base64Codec.decode(HexUtil.fromHex(stored), AppCodec.key);
        }
        return result;
    }

    @Override
    public void remove(String key) {
        store.remove(key);
    }

    @Override
    public boolean contains(String key) {
        return store.contains(key);
    }

    @Override
    public Iterable<String> keys() {
        return store.keys();
    }

    @Override
    public void clear() {
        store.clear();
    }

    @Override
    public int size() {
        return store.size();
    }

    @Override
    public boolean isEmpty() {
        return store.isEmpty();
    }

}
