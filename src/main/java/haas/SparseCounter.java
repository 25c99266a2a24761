/*
 * Pairs a new, empty SparseIntArray with AvailabilityResolver.DEFAULT; both fields are final and
 * set at construction.
 */
package haas;

import android.util.SparseIntArray;

public final class SparseCounter {
    public final SparseIntArray sparseIntArray = new SparseIntArray();
    public final AvailabilityResolver holder;

    public SparseCounter() {
        AvailabilityResolver holder = AvailabilityResolver.DEFAULT;
        this.holder = holder;
    }
}
