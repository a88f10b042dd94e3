package android.arch.lifecycle;

/**
 * Stand-in for android.arch.lifecycle.ae, a shortened (minified) name that no package serves:
 * mutable live data whose b() reads and b(T) sets the value.
 */
public class ae<T> extends MutableLiveData<T> {
    public T b() {
        return getValue();
    }

    public void b(T value) {
        setValue(value);
    }
}
