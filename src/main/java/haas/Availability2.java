/*
 * Single query reporting whether something is currently available to use.
 */
package haas;

public interface Availability2 {
    boolean isAvailable();
}
