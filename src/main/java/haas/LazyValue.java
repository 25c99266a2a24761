/*
 * Computes a value on the first request and keeps it, with an atomic compare-and-set on field b
 * deciding which result is stored when threads race. getValue treats CommonUtils.DEFAULT_INSTANCE
 * in b as not yet computed, and initializer is the no-argument function that produces the value.
 */
package haas;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValue<T> implements LazyProvider<T>, Serializable {
    // The updater looks the value field up by the name "b".
    public static final AtomicReferenceFieldUpdater<LazyValue, Object> valueUpdater = AtomicReferenceFieldUpdater.newUpdater(LazyValue.class,
            Object.class, "b");

    public volatile LambdaBase initializer;

    public volatile Object b;

    @Override
    public final T getValue() {
        Object value = this.b;
        CommonUtils uninitialized = CommonUtils.DEFAULT_INSTANCE;
        if (value != uninitialized) {
            return (T) value;
        }
        LambdaBase initializer = this.initializer;
        if (initializer != null) {
            // Several threads may run the initializer at once. The first compare-and-set wins, and
            // the others retry until b no longer holds the marker, then return the stored result
            // instead of their own.
            Object obj = ((NoArgFunction) initializer).invoke();
            AtomicReferenceFieldUpdater updater = valueUpdater;
            do {
                if (updater.compareAndSet(this, uninitialized, obj)) {
                    // The initializer is dropped once its result is stored.
                    this.initializer = null;
                    return (T) obj;
                }
            } while (updater.get(this) == uninitialized);
        }
        return (T) this.b;
    }

    @Override
    public final String toString() {
        // Never triggers computation; it reads the value only when b is past the marker.
        if (this.b != CommonUtils.DEFAULT_INSTANCE) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    public LazyValue() {
        throw null;
    }

    public LazyValue(int i) {}
}
