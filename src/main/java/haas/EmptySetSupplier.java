/*
 * Firebase Provider that returns the shared immutable empty set from every get call.
 */
package haas;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetSupplier implements Provider {
    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
