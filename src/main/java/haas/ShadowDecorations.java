/*
 * Two modifiers built once at class load, each clipping drawing to the component's bounds grown by
 * shadowSize converted to pixels with the density supplied at layout: one grows above and below,
 * the other left and right.
 */
package haas;

/**
 * Modifiers that clip to the bounds extended by {@link #shadowSize} on one side.
 */
public final class ShadowDecorations {
  
  public static final ComposeModifier topShadow;
  public static final ComposeModifier startShadow;
  
  /**
   * Margin in density units; each createOutline call converts it for the density it is given.
   */
  public static final float shadowSize = 30;
  
  static {
    ComposeModifier.Companion base = ComposeModifier.Companion.INSTANCE;
    // bounds extended upwards
    topShadow = AuthorizationUrlBuilder.clip(base, new ColorScheme() {
      @Override
      public final ShapeOutline createOutline(long size, LayoutDirectionInfo coords, ScreenDensity density) {
        float extraSize = density.toPx(ShadowDecorations.shadowSize);
        // With a 100x40 size and extraSize 60, the rectangle runs from (0, -60) to (100, 100), so
        // the clip grows by 60 both above and below.
        FloatRect bounds = new FloatRect(
            0f, -extraSize, SizeUtils.getWidth(size), SizeUtils.getHeight(size) + extraSize);
        return new ShapeOutline.Rectangle(bounds);
      }
    });
    // bounds extended to the left and right
    startShadow = AuthorizationUrlBuilder.clip(base, new ColorScheme() {
      @Override
      public final ShapeOutline createOutline(long size, LayoutDirectionInfo coords, ScreenDensity density) {
        float extraSize = density.toPx(ShadowDecorations.shadowSize);
        // With a 100x40 size and extraSize 60, the rectangle runs from (-60, 0) to (160, 40).
        FloatRect bounds = new FloatRect(
            -extraSize, 0f, SizeUtils.getWidth(size) + extraSize, SizeUtils.getHeight(size));
        return new ShapeOutline.Rectangle(bounds);
      }
    });
  }
}
