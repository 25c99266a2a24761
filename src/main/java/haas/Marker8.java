/*
 * Declares no methods, so implementing it only tags a type.
 */
package haas;

public interface Marker8 {
}
