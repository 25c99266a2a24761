/*
 * Does 3x3 color math on column-major float[9] matrices, where element (row r, column c) sits at
 * index c*3+r. It is used to adapt an RGB color space to a default white point. normalizeTransform
 * returns the space unchanged if it is non-RGB or already within tolerance. Otherwise it builds an
 * adaptation matrix with computeScaledMatrix and left-multiplies the space's transform by it. The
 * transform helpers apply a matrix to an (x, y, z) vector either in place or one component at a
 * time.
 */
package haas;

public final class MatrixUtils {
    public static ColorSpec normalizeTransform(ColorSpec colorSpace) {
        Chromaticity whitePoint = WhiteReferences.defaultWhite;
        ChromaticAdaptation adaptation = ChromaticAdaptation.defaultMethod;
        // Only RGB spaces carry a white point and transform, so any other model is returned as is.
        if (!ColorModels.isSame(colorSpace.model, ColorModels.RGB)) {
            return colorSpace;
        }
        RgbSpace rgb = (RgbSpace) colorSpace;
        // White points closer than 0.001 in both x and y count as equal and need no adaptation.
        if (isNearlyEqual(rgb.whitePoint, whitePoint)) {
            return colorSpace;
        }
        float[] targetXyz = whitePoint.toXyzArray();
        float[] scaledMatrix = computeScaledMatrix(adaptation.matrix, rgb.whitePoint.toXyzArray(), targetXyz);
        float[] transform = rgb.transform;
        float[] adaptedTransform = multiply(scaledMatrix, transform);
        // Name, primaries, transfer functions and range are reused; only the white point and
        // transform change.
        return new RgbSpace(rgb.name, rgb.primaries, whitePoint, adaptedTransform, rgb.forwardTransfer, rgb.inverseTransfer, rgb.minValue, rgb.maxValue, rgb.transferParams, -1);
    }

    public static final float[] computeScaledMatrix(float[] adaptationMatrix, float[] src, float[] dst) {
        // Both arrays are overwritten with their images under the adaptation matrix.
        transformVectorInPlace(adaptationMatrix, src);
        transformVectorInPlace(adaptationMatrix, dst);
        // Per-channel gain from source to destination white, e.g. src 1.0 and dst 0.9 gives scale
        // 0.9.
        float[] scale = {dst[0] / src[0], dst[1] / src[1], dst[2] / src[2]};
        float[] invert = invert(adaptationMatrix);
        // The inline array is diag(scale) times the adaptation matrix, each row r scaled by
        // scale[r]; the result is inverse times that, M⁻¹·D·M.
        return multiply(invert, new float[]{adaptationMatrix[0] * scale[0], adaptationMatrix[1] * scale[1], adaptationMatrix[2] * scale[2], adaptationMatrix[3] * scale[0], adaptationMatrix[4] * scale[1], adaptationMatrix[5] * scale[2], scale[0] * adaptationMatrix[6], scale[1] * adaptationMatrix[7], scale[2] * adaptationMatrix[8]});
    }

    public static final boolean isNearlyEqual(Chromaticity first, Chromaticity second) {
        if (first == second) {
            return true;
        }
        return Math.abs(first.x - second.x) < 0.001f && Math.abs(first.y - second.y) < 0.001f;
    }

    public static final float[] invert(float[] matrix) {
        // Determinant by cofactor expansion down the first column; a singular matrix yields
        // infinite or NaN entries rather than an exception.
        float determinant = (matrix[0] * ((matrix[4] * matrix[8]) - (matrix[7] * matrix[5]))) + (matrix[3] * ((matrix[7] * matrix[2]) - (matrix[1] * matrix[8]))) + (matrix[6] * ((matrix[1] * matrix[5]) - (matrix[4] * matrix[2])));
        float[] inverse = new float[matrix.length];
        // Each entry is a cofactor of the transpose divided by the determinant.
        inverse[0] = ((matrix[4] * matrix[8]) - (matrix[7] * matrix[5])) / determinant;
        inverse[1] = ((matrix[7] * matrix[2]) - (matrix[1] * matrix[8])) / determinant;
        inverse[2] = ((matrix[1] * matrix[5]) - (matrix[4] * matrix[2])) / determinant;
        inverse[3] = ((matrix[6] * matrix[5]) - (matrix[3] * matrix[8])) / determinant;
        inverse[4] = ((matrix[0] * matrix[8]) - (matrix[6] * matrix[2])) / determinant;
        inverse[5] = ((matrix[3] * matrix[2]) - (matrix[0] * matrix[5])) / determinant;
        inverse[6] = ((matrix[3] * matrix[7]) - (matrix[6] * matrix[4])) / determinant;
        inverse[7] = ((matrix[6] * matrix[1]) - (matrix[0] * matrix[7])) / determinant;
        inverse[8] = ((matrix[0] * matrix[4]) - (matrix[3] * matrix[1])) / determinant;
        return inverse;
    }

    public static final float[] multiply(float[] left, float[] right) {
        // Column-major product left·right; result[c*3+r] is row r of left dotted with column c of
        // right, so multiplying by the identity returns right's values.
        return new float[]{((left[3] * right[1]) + (left[0] * right[0])) + (left[6] * right[2]), ((left[4] * right[1]) + (left[1] * right[0])) + (left[7] * right[2]), ((left[5] * right[1]) + (left[2] * right[0])) + (left[8] * right[2]), ((left[3] * right[4]) + (left[0] * right[3])) + (left[6] * right[5]), ((left[4] * right[4]) + (left[1] * right[3])) + (left[7] * right[5]), ((left[5] * right[4]) + (left[2] * right[3])) + (left[8] * right[5]), ((left[3] * right[7]) + (left[0] * right[6])) + (left[6] * right[8]), ((left[4] * right[7]) + (left[1] * right[6])) + (left[7] * right[8]), ((left[5] * right[7]) + (left[2] * right[6])) + (left[8] * right[8])};
    }

    public static final void transformVectorInPlace(float[] matrix, float[] vector) {
        // All three inputs are read first, because vector[0] is overwritten before rows 1 and 2
        // need the old x.
        float x = vector[0];
        float y = vector[1];
        float z = vector[2];
        vector[0] = (matrix[0] * x) + (matrix[3] * y) + (matrix[6] * z);
        vector[1] = (matrix[1] * x) + (matrix[4] * y) + (matrix[7] * z);
        vector[2] = (x * matrix[2]) + (matrix[5] * y) + (matrix[8] * z);
    }

    /**
     * Returns one component of matrix·(x, y, z) without allocating a vector; transformY and
     * transformZ give the other two.
     */
    public static final float transformX(float x, float y, float z, float[] matrix) {
        return (matrix[0] * x) + (matrix[3] * y) + (matrix[6] * z);
    }

    public static final float transformY(float x, float y, float z, float[] matrix) {
        return (matrix[1] * x) + (matrix[4] * y) + (matrix[7] * z);
    }

    public static final float transformZ(float x, float y, float z, float[] matrix) {
        return (x * matrix[2]) + (matrix[5] * y) + (matrix[8] * z);
    }
}
