/*
 * Gives collections built on BaseCollection the value equality of java.util.Set, so they compare
 * and hash equal to any other Set holding the same elements, whatever its class.
 */
package haas;

import java.util.Set;

public abstract class AbstractValueSet<E> extends BaseCollection<E> implements Set<E> {
    @Override // java.util.Set, java.util.Collection
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set<E> set = (Set) obj;
        Intrinsics.checkNotNullParameter("other", set);
        // Matching sizes plus containsAll in one direction is enough, because a Set holds no
        // duplicates.
        if (size() != set.size() || !containsAll(set)) {
            return false;
        }
        return true;
    }

    @Override // java.util.Set, java.util.Collection
    public final int hashCode() {
        int i = 0;
        for (E e : this) {
            // A null element adds 0, so the result is the sum of element hashes that the Set
            // contract requires.
            i += e != null ? e.hashCode() : 0;
        }
        return i;
    }
}
