/*
 * Bridges Android Bitmap and ColorSpace to the program's ColorSpaceModel, both when reading a
 * bitmap's colour space and when creating a bitmap from a numeric config id and a model.
 */
package haas;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public final class BitmapKt {

    // Falls back to the default colour space when the bitmap has none or it cannot be mapped.
    public static final ColorSpaceModel toColorSpace(final Bitmap bitmap) {
        final ColorSpace colorSpace = bitmap.getColorSpace();
        ColorSpaceModel result;
        if (colorSpace != null) {
            result = ColorSpaces.fromColorSpace(colorSpace);
            if (result != null) {
                return result;
            }
        }
        result = ColorSpaceDefaults.FALLBACK;
        return result;
    }

    public static final Bitmap createBitmap(final int width, final int height, final int configId, final boolean hasAlpha, final ColorSpaceModel colorSpace) {
        // Converts the numeric config id and the colour model back to platform types before
        // delegating the creation to NotificationHelper.
        return NotificationHelper.createBitmap(width, height, BitmapConfigs.toConfig(configId), hasAlpha, ColorSpaces.toColorSpace(colorSpace));
    }
}
