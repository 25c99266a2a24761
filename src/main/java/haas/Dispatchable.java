/*
 * Marker interface with no methods for implementers to provide.
 */
package haas;

public interface Dispatchable {
}
