/*
 * Forwards set calls to one MutableScatterSet and exposes its metadata and elements arrays for
 * scanning. An index found that way is what removeElementAt takes.
 */
package haas;

import androidx.collection.MutableScatterSet;

/**
 * The renamed androidx.collection {@code MutableScatterSet}: hands each call on to the real set and
 * gives its callers the set's own arrays (metadata, elements), which they probe in place.
 */
public final class OpenHashSet<E> {
    public final MutableScatterSet<E> set;

    public OpenHashSet() {
        this.set = new MutableScatterSet<>();
    }

    public int getCapacity() {
        // Capacity counts slots, not elements, so it is never below the size.
        return set.getCapacity();
    }

    public long[] getMetadata() {
        return set.metadata;
    }

    public Object[] getElements() {
        return set.elements;
    }

    public boolean add(E element) {
        return set.add(element);
    }

    public void removeElementAt(int index) {
        set.removeElementAt(index);
    }

    public boolean isEmpty() {
        return set.isEmpty();
    }
}
