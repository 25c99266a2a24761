/*
 * A two-argument test that reports whether two values of one type count as equal.
 */
package haas;

public interface Equality<T> {
    boolean areEqual(T first, T second);
}
