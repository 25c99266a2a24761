package haas;

import kotlin.jvm.internal.markers.KMutableIterator;

/**
 * Marks an iterator whose remove() is supported, as Kotlin's KMutableIterator.
 */
public interface MutableIteratorMarker extends KMutableIterator {
}
