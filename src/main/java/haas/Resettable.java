/*
 * Declares a single no-argument reset operation for implementers to define.
 */
package haas;

public interface Resettable {
    void reset ();
}
