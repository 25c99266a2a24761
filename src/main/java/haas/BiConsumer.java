/*
 * Takes two values and returns nothing; implementers decide the effect.
 */
package haas;

public interface BiConsumer<T, U> {
     void accept(T t, U u);
}
