/*
 * Interpolates two packed ARGB colours for Android animations. Red, green and blue are blended in
 * a gamma-2.2 linear space, and alpha is blended directly. evaluate casts its arguments to Integer
 * and delegates to interpolateColor, and a shared instance is provided.
 */
package haas;

import android.animation.TypeEvaluator;

public final class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator instance = new GammaColorEvaluator();

    public static Integer interpolateColor(float f, Integer num, Integer num2) {
        float intValue = (float) ((num.intValue() >> 24) & 255) / 255.0f;
        float intValue2 = (float) ((num.intValue() >> 16) & 255);
        // Each colour channel is scaled to 0..1 and raised to the power 2.2. For example, 128
        // becomes (128/255)^2.2, which is about 0.22.
        float pow = (float) Math.pow((double) (intValue2 / 255.0f), 2.2d);
        float intValue3 = (float) ((num.intValue() >> 8) & 255);
        float pow2 = (float) Math.pow((double) (intValue3 / 255.0f), 2.2d);
        float intValue4 = (float) (num.intValue() & 255);
        float pow3 = (float) Math.pow((double) (intValue4 / 255.0f), 2.2d);
        float intValue5 = (float) ((num2.intValue() >> 16) & 255);
        float pow4 = (float) Math.pow((double) (intValue5 / 255.0f), 2.2d);
        float intValue6 = (float) ((num2.intValue() >> 8) & 255);
        float pow5 = (float) Math.pow((double) (intValue6 / 255.0f), 2.2d);
        float intValue7 = (float) (num2.intValue() & 255);
        float pow6 = (float) Math.pow((double) (intValue7 / 255.0f), 2.2d);
        float intValue8 = (float) ((num2.intValue() >> 24) & 255);
        // Each channel is passed to ColorMath.interpolate as end value, start value, fraction,
        // then start value again. Alpha stays on the plain 0..1 scale.
        float c = ColorMath.interpolate(intValue8 / 255.0f, intValue, f, intValue);
        float c2 = ColorMath.interpolate(pow4, pow, f, pow);
        float c3 = ColorMath.interpolate(pow5, pow2, f, pow2);
        float c4 = ColorMath.interpolate(pow6, pow3, f, pow3);
        // 0.4545... is 1/2.2 and undoes the gamma curve before scaling back to 0..255. Alpha is
        // then packed into bits 24..31, red into 16..23, green into 8..15 and blue into 0..7.
        float f2 = 255.0f * ((float) Math.pow((double) c2, 0.45454545454545453d));
        float pow7 = (float) Math.pow((double) c3, 0.45454545454545453d);
        return Integer.valueOf(Math.round(255.0f * ((float) Math.pow((double) c4, 0.45454545454545453d))) | (Math.round(255.0f * c) << 24) | (Math.round(f2) << 16) | (Math.round(pow7 * 255.0f) << 8));
    }

    @Override
    public final Object evaluate(float f, Object obj, Object obj2) {
        return interpolateColor(f, (Integer) obj, (Integer) obj2);
    }
}
