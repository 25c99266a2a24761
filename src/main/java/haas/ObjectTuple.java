/*
 * Mutable holder of six untyped slots, with no behavior of its own.
 */
package haas;

public final class ObjectTuple {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public Object sixth;
}
