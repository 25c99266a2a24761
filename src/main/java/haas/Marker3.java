/*
 * Declares no members; implementing it only adds a type.
 */
package haas;

public interface Marker3 {
}
