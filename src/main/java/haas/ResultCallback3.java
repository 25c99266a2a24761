/*
 * Receives one Event that wraps a result of type T.
 */
package haas;

public interface ResultCallback3<T> {
    void onResult(Event<T> event);
}
