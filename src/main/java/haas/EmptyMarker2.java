/*
 * Declares an empty final class that holds no state and no behaviour.
 */
package haas;

public final class EmptyMarker2 {
}
