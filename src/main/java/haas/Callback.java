/*
 * The type parameter does not bind onResult, so receivers must cast the Serializable themselves.
 */
package haas;

import java.io.Serializable;

/**
 * One-shot result of the area repository's lookups (current city, registered cities, a
 * prefecture's cities): onResult gets the value, or null when there is none. T names what the
 * value is for the reader; the value itself comes as a Serializable.
 */
public interface Callback<T> {
    void onResult(Serializable result);
}
