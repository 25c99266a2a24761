/*
 * Final implementation of Holder2 that adds no fields or methods.
 */
package haas;

public final class EmptyMarker4 implements Holder2 {
}
