package haas;

import java.util.Iterator;

/**
 * Internal {@code Iterator} implementation which walks the entries of a
 * {@code SafeMap}: first its entry list, then its overflow map.
 *
 * <p>The ability to remove elements is supported.
 */
public final class MergedEntryIterator implements Iterator {
    public final SafeMap map;
    public Iterator overflowIterator;
    public int index;
    public boolean canRemove;

    public MergedEntryIterator(SafeMap map) {
        this.map = map;
        index = -1;
    }

    // Internal access to the overflowIterator
    public final Iterator getOverflowIterator() {
        if (overflowIterator == null) {
            overflowIterator = map.overflowEntries.entrySet().iterator();
        }
        return overflowIterator;
    }

    @Override
    public final boolean hasNext() {
        // The entry list is walked before the overflow map; an empty overflow map is never
        // iterated.
        return ((index + 1) < map.entries.size()) || (!map.overflowEntries.isEmpty() && getOverflowIterator().hasNext());
    }

    @Override
    public final Object next() {
        canRemove = true;
        // The index keeps advancing past the list, and later calls to next() go to the overflow
        // iterator.
        if (++index < map.entries.size()) {
            // If allowed access to the elements contained by the entry list
            return map.entries.get(index);
        }
        // Once we've 'finished' iterating through the entry list
        // get the overflowIterator and continue there
        return getOverflowIterator().next();
    }

    @Override
    public final void remove() {
        // Each next() allows at most one remove().
        if (!canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        canRemove = false;
        int defaultSize = SafeMap.defaultSize;
        map.ensureMutable();

        // Stepping the index back keeps the following element from being skipped once the list
        // shifts.
        if (index < map.entries.size()) {
            // If the previous element we returned was in the entry list
            // then remove it from there
            map.removeAt(index--);
        } else {
            // Otherwise, the previous element was from the overflowIterator
            // so remove it from there.
            getOverflowIterator().remove();
        }
    }
}
