/*
 * Declares advancing by elapsed time with a radial value, and sampling a float value at a
 * millisecond time.
 */
package haas;

public interface Animation {
    long advance(long elapsed, float radial);
    float valueAt(long millis);
}
