/*
 * A single callback that brings lazily supplied bounds within the given node coordinates into
 * view.
 */
package haas;

public interface BringIntoViewHandler {
    Object bringIntoView(NodeCoordinates coordinates, NoArgFunction boundsProvider, Continuation2 continuation);
}
