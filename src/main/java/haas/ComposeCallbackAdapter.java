/*
 * Modifier node that sets a vertical cross-axis alignment, taken from its delegate, on a child's
 * layout parent data.
 */
package haas;


public final class ComposeCallbackAdapter extends ComposeModifier.Node implements Placeholder {
    public Alignments.Vertical delegate;

    @Override
    public final Object modifyParentData(Density density, Object obj) {
        LayoutParentData parentData;
        if (obj instanceof LayoutParentData) {
            parentData = (LayoutParentData) obj;
        } else {
            parentData = null;
        }
        // A missing or foreign parent-data object is replaced with a fresh one, so the alignment
        // is always set on a LayoutParentData.
        if (parentData == null) {
            parentData = new LayoutParentData(0);
        }
        int kind = CrossAlignment.KIND;
        parentData.crossAlignment = new CrossAlignment.VerticalCross(this.delegate);
        return parentData;
    }
}
