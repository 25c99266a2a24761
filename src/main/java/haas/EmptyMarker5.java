/*
 * Declares an empty final class with no fields or behavior.
 */
package haas;

public final class EmptyMarker5 {
    
}
