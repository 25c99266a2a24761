package haas;

/** Kotlin's marker of a read-only collection (kotlin.jvm.internal.markers.KMappedMarker). */
public interface CollectionMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
