/*
 * Mutable holder for three untyped values that callers set and read directly.
 */
package haas;

public final class ObjectTriple {
    public Object first;
    public Object second;
    public Object third;
}
