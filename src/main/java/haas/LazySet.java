/*
 * Provider of a set built lazily from a set of element providers. The first get calls each
 * provider once, keeps the results and then drops the providers.
 */
package haas;

import com.google.firebase.inject.Provider;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySet<T> implements Provider {

    public volatile Set<Provider<T>> providers;

    public volatile Set<T> values;

    @Override
    public final Object get() {
        // Double-checked on the volatile values field, so only one thread builds the set.
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    this.values = Collections.newSetFromMap(new ConcurrentHashMap<>());
                    synchronized (this) {
                        for (Provider<T> provider : this.providers) {
                            this.values.add(provider.get());
                        }
                        // Clearing the providers after the build releases them, and later calls
                        // only read values.
                        this.providers = null;
                    }
                }
            }
        }
        // Callers get a read-only view over the concurrent set.
        return Collections.unmodifiableSet(this.values);
    }

    public LazySet() {
        throw null;
    }

    public LazySet(int i) {
    }
}
