package haas;

/**
 * Holds no state or behaviour.
 */
public final class EmptyMarker {
}
