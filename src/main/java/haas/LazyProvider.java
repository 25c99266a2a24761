/*
 * Read access to a value whose computing and caching are left to the implementer.
 */
package haas;

/** A value computed on first use (LazyValue). */
public interface LazyProvider<T> {
    T getValue();
}
