/*
 * Single-method contract whose implementers answer isAvailable with a boolean.
 */
package haas;

public interface Availability {
    boolean isAvailable();
}
