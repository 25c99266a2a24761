/*
 * Declares a single size() method returning an int.
 */
package haas;

public interface Sized {
    int size();
}
