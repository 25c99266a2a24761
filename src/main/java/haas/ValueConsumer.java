/*
 * Callback that accepts one value of type O and returns nothing.
 */
package haas;

public interface ValueConsumer<O> {
    void accept(O object);
}
