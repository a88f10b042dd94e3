package de.talnolor.utils.livedata;

import android.arch.lifecycle.MutableLiveData;

/**
 * Live data that holds a value from the start.
 */
public class InitialValueLiveData<T> extends MutableLiveData<T> {
    public InitialValueLiveData(T initial) {
        setValue(initial);
    }
}
