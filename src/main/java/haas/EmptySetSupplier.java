package haas;

import java.util.Collections;

/**
 * Returns the shared immutable empty set, so adding to it throws UnsupportedOperationException.
 */
public final class EmptySetSupplier implements ValueSupplier {
    @Override
    public final Object get() {
        return Collections.emptySet();
    }
}
