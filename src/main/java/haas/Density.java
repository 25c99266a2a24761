/*
 * Converts between dp, px and sp using the density and font scale that the implementer supplies.
 * Dp to px multiplies by density, and px to dp divides by it. Sp values are packed longs whose
 * type must match the sp tag, or the conversion throws IllegalStateException. At font scales of
 * 1.03 and above, unless FontScaleFlags.linearOnly is set, sp conversion uses a FontScaleCurve
 * when one exists for the scale and otherwise multiplies or divides by the scale.
 */
package haas;

public interface Density {
    default float dpToPx(float dp) {
        return getDensity() * dp;
    }

    default long toDpSize(long size) {
        // Scales both packed width and height by density, and an UNSPECIFIED input maps to
        // SizeUtils.UNSPECIFIED.
        return size != PackedDpSize.UNSPECIFIED ? EnumEntriesUtil.sizeOf(dpToPx(PackedDpSize.width(size)), dpToPx(PackedDpSize.height(size))) : SizeUtils.UNSPECIFIED;
    }

    default int dpToPxInt(float dp) {
        float dpToPx = dpToPx(dp);
        // Both positive and negative infinity return Integer.MAX_VALUE, and finite results are
        // rounded, so density 2 and 10 dp give 20.
        return Float.isInfinite(dpToPx) ? Integer.MAX_VALUE : MathUtils.round(dpToPx);
    }

    float getDensity();

    float getFontScale();

    default float pxIntToDp(int px) {
        return ((float) px) / getDensity();
    }

    default float pxToDp(float px) {
        return px / getDensity();
    }

    default float toDpFromSp(long packed) {
        // Applies the font scale through toPx, then multiplies that result by density.
        if (TextUnitValue.sameType(TextUnitBits.type(packed), 4294967296L)) {
            return dpToPx(toPx(packed));
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    default float toPx(long packed) {
        if (TextUnitValue.sameType(TextUnitBits.type(packed), 4294967296L)) {
            float[] scales = FontScaleTables.scales;
            if (getFontScale() >= 1.03f && !((Boolean) FontScaleFlags.linearOnly.getValue()).booleanValue()) {
                FontScaleCurve curve = FontScaleTables.forScale(getFontScale());
                float c = TextUnitBits.value(packed);
                return curve == null ? getFontScale() * c : curve.toDp(c);
            }
            return getFontScale() * TextUnitBits.value(packed);
        }
        throw new IllegalStateException("Only Sp can convert to Px".toString());
    }

    default long toSpFromPx(float px) {
        return toSp(pxToDp(px));
    }

    default long toSp(float dp) {
        float[] scales = FontScaleTables.scales;
        if ((getFontScale() >= 1.03f ? 1 : 0) != 0 && !((Boolean) FontScaleFlags.linearOnly.getValue()).booleanValue()) {
            FontScaleCurve curve = FontScaleTables.forScale(getFontScale());
            return AnimatorAdapter.pack(4294967296L, curve != null ? curve.toSp(dp) : dp / getFontScale());
        }
        return AnimatorAdapter.pack(4294967296L, dp / getFontScale());
    }
}
