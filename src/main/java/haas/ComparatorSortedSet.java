package haas;

import java.util.Comparator;
import java.util.TreeSet;

/** Sorted set ordered by the given comparator. */
public final class ComparatorSortedSet<E> extends TreeSet<E> {
    @SuppressWarnings("unchecked")
    public ComparatorSortedSet(Comparator comparator) {
        // The raw comparator decides both the ordering and which elements count as duplicates.
        super(comparator);
    }
}
