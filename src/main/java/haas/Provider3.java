/*
 * Supplies a value of type T on demand through get.
 */
package haas;

public interface Provider3<T> {

    T get();
}
