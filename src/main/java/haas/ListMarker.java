package haas;

/** Kotlin's marker of a read-only list (kotlin.jvm.internal.markers.KMappedMarker). */
public interface ListMarker extends kotlin.jvm.internal.markers.KMappedMarker {
}
