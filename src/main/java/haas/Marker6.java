/*
 * Declares an empty marker interface with no methods to implement.
 */
package haas;

public interface Marker6 {

}
