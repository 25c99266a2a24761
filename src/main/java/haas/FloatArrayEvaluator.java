/*
 * Animator evaluator that interpolates two float arrays element by element with MathUtils.lerp at
 * fraction t.
 */
package haas;

import android.animation.TypeEvaluator;

public final class FloatArrayEvaluator implements TypeEvaluator<float[]> {
    public float[] cachedResult;

    @Override
    public final Object evaluate(float t, Object obj1, Object obj2) {
        float[] from = (float[]) obj1;
        float[] to = (float[]) obj2;
        float[] result = this.cachedResult;

        // A set cachedResult is reused, so successive results share one array, and to must be at
        // least as long as result.
        if (result == null) {
            result = new float[from.length];
        }

        for (int i = 0; i < result.length; i++) {
            float start = from[i];

            result[i] = MathUtils.lerp(to[i], start, t, start);
        }
        return result;
    }
}
