/*
 * Turns color components into a ColorValue in the model given at construction. Each component is
 * range-limited, the color is built in the catalog's oklab space, and then it is converted.
 */
package haas;

public final class ColorMapper extends LambdaBase implements UnaryFunction {
    public final ColorSpaceModel transform;

    public ColorMapper(ColorSpaceModel colorSpace) {
        super(1);
        this.transform = colorSpace;
    }

    @Override
    public final Object invoke(Object obj) {
        ColorComponents components = (ColorComponents) obj;
        // Lightness and alpha go through RangeUtils.clamp with bounds 0 and 1, and both axes with
        // bounds -0.5 and 0.5.
        long color = ColorValue.convert(ViewFinder.fromComponents(RangeUtils.clamp(components.lightness, 0.0f, 1.0f), RangeUtils.clamp(components.axisA, -0.5f, 0.5f), RangeUtils.clamp(components.axisB, -0.5f, 0.5f), RangeUtils.clamp(components.alpha, 0.0f, 1.0f), ColorSpaceCatalog.oklab), this.transform);
        return new ColorValue(color);
    }
}
