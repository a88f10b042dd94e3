package de.talnolor.utils.livedata;

import android.arch.lifecycle.ae;

/**
 * Live data that holds a value from the start.
 */
public class InitialValueLiveData<T> extends ae<T> {
    public InitialValueLiveData(T initial) {
        b(initial);
    }
}
