/*
 * Default unit conversions that use the density and font scale supplied by the implementer.
 */
package haas;

import java.util.List;

public interface DensityConverter extends DensityScale {

    List<Controller> measureLines(int v, long c);

    @Override
    default long toSizeFromDp(float value) {
        // Packs value / fontScale, so 32 at font scale 2 packs 16.
        return UnitPacking.pack(4294967296L, value / getFontScale());
    }

    @Override
    default long toSizeFromSp(float value) {
        float fontScale = getFontScale();
        return UnitPacking.pack(4294967296L, value / (getDensity() * fontScale));
    }

    @Override
    default float toDp(int v) {
        // Converts pixels to dp: at density 2.0, 30 px gives 15 dp.
        return v / getDensity();
    }

    @Override
    default float toDpFloat(float v) {
        return v / getDensity();
    }
}
