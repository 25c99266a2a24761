/*
 * Generic supplier interface with a single get method that returns a T.
 */
package haas;

public interface Provider4<T> {
    T get();
}
