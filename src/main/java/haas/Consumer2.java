/*
 * A single-method callback that receives one value and returns nothing.
 */
package haas;

public interface Consumer2<T> {
    void accept(T value);
}
