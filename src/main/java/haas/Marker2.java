/*
 * Empty marker interface; implementing it adds no methods.
 */
package haas;

public interface Marker2 {
}
