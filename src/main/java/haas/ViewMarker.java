/*
 * Empty marker interface that declares no methods and only tags implementing types.
 */
package haas;

public interface ViewMarker {
}
