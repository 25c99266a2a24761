/*
 * Helpers that read dimensions, color state lists and drawables from a TypedArray, preferring
 * values resolved through the context and its theme over the array's own conversion, plus a
 * large-font-scale check.
 */
package haas;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

public final class ThemeAttributes
{
    // Resolves theme attribute references before reading the dimension
    public static int getDimensionPixelSize(Context context, TypedArray typedArray, int index, int ifNotPresent)
    {
        TypedValue value = new TypedValue();
        // A ?attr reference keeps the attribute id in data; it is resolved against the context
        // theme, and the temporary array is recycled before returning.
        if (typedArray.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray typedArray2 = context.getTheme().obtainStyledAttributes(new int[] { value.data });
            int result = typedArray2.getDimensionPixelSize(0, ifNotPresent);
            typedArray2.recycle();
            return result;
        }
        return typedArray.getDimensionPixelSize(index, ifNotPresent);
    }

    public static ColorStateList getColorStateList(Context context, TypedArray typedArray, int index)
    {
        if (typedArray.hasValue(index)) {
            // A resource id goes through ResourcesHelper with the context first; the array's own
            // lookup is used when there is no id or the helper returns null.
            final int i = typedArray.getResourceId(index, 0);
            if (i != 0) {
                final ColorStateList colorStateList = ResourcesHelper.getColorStateList(context, i);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * Same lookup as the TypedArray overload, but the fallback is the wrapper's own
     * getColorStateList.
     */
    public static ColorStateList getColorStateList(final Context context, final TypedArrayWrapper typedArrayWrapper, final int n) {
        final TypedArray mTypedArray = typedArrayWrapper.attributes;
        if (mTypedArray.hasValue(n)) {
            final int resourceId = mTypedArray.getResourceId(n, 0);
            if (resourceId != 0) {
                final ColorStateList colorStateList = ResourcesHelper.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArrayWrapper.getColorStateList(n);
    }

    public static boolean isLargeFontScale(Context context)
    {
        final float fontScale = context.getResources().getConfiguration().fontScale;
        // Scales of 1.3 and above count as large: 1.3 is large, 1.15 is not.
        return fontScale >= 1.3f;
    }

    public static Drawable getDrawable(Context context, TypedArray typedArray, int index)
    {
        if (typedArray.hasValue(index)) {
            // Same resource-id-first rule as getColorStateList, using DrawableHelper.
            final int i = typedArray.getResourceId(index, 0);
            if (i != 0) {
                final Drawable drawable = DrawableHelper.getDrawable(context, i);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return typedArray.getDrawable(index);
    }
}
