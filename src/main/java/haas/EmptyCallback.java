/*
 * Placement listener node whose onPlace ignores every placement.
 */
package haas;

public final class EmptyCallback extends ComposeModifier.Node implements PlacementListener {
    @Override
    public final void onPlace(final Placement placement) {
    }
}
