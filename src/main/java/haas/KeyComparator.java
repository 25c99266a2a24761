/*
 * Orders KeyedItem objects by comparing, with ContinuationUtil.compareValues, what
 * valueExtractor.extract returns for each item's key.
 */
package haas;

import java.util.Comparator;

public final class KeyComparator<T> implements Comparator {

    public final ValueExtractor valueExtractor;

    public KeyComparator(ValueExtractor valueExtractor) {
        this.valueExtractor = valueExtractor;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Arguments that are not KeyedItem throw ClassCastException.
        Object firstKey = ((KeyedItem) first).key;
        ValueExtractor valueExtractor = this.valueExtractor;
        return ContinuationUtil.compareValues(valueExtractor.extract(firstKey), valueExtractor.extract(((KeyedItem) second).key));
    }
}
