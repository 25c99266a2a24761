/*
 * Comparator over node entries that uses a given comparator first and breaks ties with the node
 * ordering applied to the entries' nodes.
 */
package haas;

import java.util.Comparator;

public final class ZOrderComparator<T> implements Comparator {
    public final Comparator comparator;

    public ZOrderComparator(Comparator comparator) {
        androidx.compose.ui.node.e.e_2 companion = androidx.compose.ui.node.e.W;
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // When the wrapped comparator returns 0, both arguments must be NodeEntry instances, or
        // the casts fail.
        int compare = this.comparator.compare(first, second);
        if (compare == 0) {
            // Ties fall back to the node ordering.
            return androidx.compose.ui.node.e.Z.compare(((NodeEntry) first).node, ((NodeEntry) second).node);
        }
        return compare;
    }
}
