/*
 * Builds a sampled table of a cubic fling curve once at class load and answers queries by
 * piecewise-linear lookup. computeFling maps a progress value to one table segment and takes that
 * segment's slope as the velocity coefficient. It passes the segment start, slope and start value
 * to Interpolation.interpolate for the distance coefficient, and returns both in an immutable
 * FlingResult.
 */
package haas;

public final class FlingEasing {

    public static final class FlingResult {
        public final float distanceCoefficient;
        public final float velocityCoefficient;

        public FlingResult(float distanceCoefficient, float velocityCoefficient) {
            this.distanceCoefficient = distanceCoefficient;
            this.velocityCoefficient = velocityCoefficient;
        }

        public final boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof FlingResult)) {
                    return false;
                }
                FlingResult flingResult = (FlingResult) obj;
                // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f,
                // which keeps equals consistent with Float.hashCode below.
                if (Float.compare(this.distanceCoefficient, flingResult.distanceCoefficient) != 0 || Float.compare(this.velocityCoefficient, flingResult.velocityCoefficient) != 0) {
                    return false;
                }
            }
            return true;
        }

        public final int hashCode() {
            return Float.hashCode(this.velocityCoefficient) + Float.hashCode(this.distanceCoefficient) * 31;
        }

        public final String toString() {
            StringBuilder sb = new StringBuilder("FlingResult(distanceCoefficient=");
            sb.append(this.distanceCoefficient);
            sb.append(", velocityCoefficient=");
            return StringHelper.appendAndClose(sb, this.velocityCoefficient, ')');
        }
    }

    public static FlingResult computeFling(float progress) {
        float steps = 100;
        // Truncation picks the segment: progress 0.255 gives i = 25, the segment between samples
        // 25 and 26.
        int i = (int) (steps * progress);
        float velocity;
        float distance;
        if (i < 100) {
            float start = i / steps;
            int next = i + 1;
            float[] values = splineValues;
            float startValue = values[i];
            // The denominator is one sample step (0.01), so for i = 25 the velocity is (values[26]
            // - values[25]) / 0.01.
            velocity = (values[next] - startValue) / (next / steps - start);
            distance = Interpolation.interpolate(progress, start, velocity, startValue);
        } else {
            // Progress of 1 or more gives i >= 100, past the last segment, so the fling counts as
            // finished: full distance and zero velocity.
            distance = 1.0f;
            velocity = 0.0f;
        }
        return new FlingResult(distance, velocity);
    }

    public static final float[] splineValues = new float[101];

    // Samples the spline curve at 100 evenly spaced points, solving each point by bisection.
    static {
        float[] timeValues = new float[101];
        // xMin and yMin are not reset between samples. Alpha only grows and both cubics rise with
        // their variable, so each previous root stays a valid lower bound and narrows the next
        // search.
        float xMin = 0.0f;
        float yMin = 0.0f;
        // Only samples 0 to 99 are solved here; sample 100 is fixed after the loop.
        for (int i = 0; i < 100; i++) {
            float alpha = (float) i / 100;
            float xMax = 1.0f;
            float x;
            float oneMinusX;
            float coef;
            float cube;
            while (true) {
                x = (xMax - xMin) / 2.0f + xMin;
                oneMinusX = 1.0f - x;
                coef = x * 3.0f * oneMinusX;
                cube = x * x * x;
                // This is 3x(1-x)^2*0.175 + 3x^2(1-x)*0.35 + x^3, rising from 0 at x = 0 to 1 at x
                // = 1. Bisection halves [xMin, xMax] until it lies within 1e-5 of alpha.
                float estimate = (x * 0.35000002f + oneMinusX * 0.175f) * coef + cube;
                if (Math.abs(estimate - alpha) < 1e-05) {
                    break;
                }
                if (estimate > alpha) {
                    xMax = x;
                    continue;
                }
                xMin = x;
            }
            // At the solved x, the second cubic 3x(1-x)^2*0.5 + 3x^2(1-x) + x^3 gives the stored
            // value. So splineValues[i] is that curve's height where the first curve reaches
            // i/100.
            splineValues[i] = (oneMinusX * 0.5f + x) * coef + cube;
            float yMax = 1.0f;
            float y;
            float oneMinusY;
            float coefY;
            float cubeY;
            while (true) {
                y = (yMax - yMin) / 2.0f + yMin;
                oneMinusY = 1.0f - y;
                coefY = y * 3.0f * oneMinusY;
                cubeY = y * y * y;
                float estimate = (oneMinusY * 0.5f + y) * coefY + cubeY;
                if (Math.abs(estimate - alpha) < 1e-05) {
                    break;
                }
                if (estimate > alpha) {
                    yMax = y;
                    continue;
                }
                yMin = y;
            }
            timeValues[i] = (y * 0.35000002f + oneMinusY * 0.175f) * coefY + cubeY;
        }
        timeValues[100] = 1.0f;
        // The endpoint is set directly so that segment i = 99 in computeFling has an upper sample
        // to read.
        splineValues[100] = 1.0f;
    }
}
