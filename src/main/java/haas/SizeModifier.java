/*
 * Layout modifier that gives its child a minimum size from width and height in Dp, where NaN means
 * unspecified. A given size applies only when the incoming minimum is 0, and it is converted to
 * pixels and clamped between 0 and the incoming maximum. The child is then laid out at whatever
 * size it measures.
 */
package haas;


import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Dp;
public final class SizeModifier extends ComposeModifier.Node implements LayoutModifier {
  public float width;
  public float height;

  @Override
  public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j) {
    int iWrap;
    int iWrap2;
    float f = this.width;
    boolean zAreEqual = Dp.areEqual(f, Float.NaN);
    int iMax = 0;
    if (zAreEqual || LongPacker.getMinWidth(j) != 0) {
      iWrap = LongPacker.getMinWidth(j);
    } else {
      int iPx = measureScope.toPx(f);
      // Example: 48 dp at 2 pixels per dp is 96, which becomes 80 under an 80 pixel maximum.
      iMax = Math.max(Math.min(iPx, LongPacker.getMaxWidth(j)), 0);
      iWrap = iMax;
    }
    int maxWidth = LongPacker.getMaxWidth(j);
    if (!Dp.areEqual(this.height, Float.NaN) && LongPacker.getMinHeight(j) == 0) {
      iWrap2 = Math.max(Math.min(measureScope.toPx(this.height), LongPacker.getMaxHeight(j)), 0);
    } else {
      iWrap2 = LongPacker.getMinHeight(j);
    }
    Controller controller = measurable.measure(ConstraintsBuilder.create(iWrap, maxWidth, iWrap2, LongPacker.getMaxHeight(j)));
    return measureScope.layout(controller.width, controller.height, EmptyMap.INSTANCE, new StateUpdateAction2(controller));
  }
}
