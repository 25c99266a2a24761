/*
 * sizeOrDefault(listOf(a, b, c), 10) gives 3, while any other Iterable, which could only be
 * counted by walking it, gives 10.
 */
package haas;

import java.util.Collection;

/** Kotlin's collectionSizeOrDefault: the size of a Collection, else the default (a presize hint). */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
