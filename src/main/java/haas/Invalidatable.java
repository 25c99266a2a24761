/*
 * Declares invalidate(), a single call that takes no arguments and returns nothing.
 */
package haas;

public interface Invalidatable {
    void invalidate();
}
