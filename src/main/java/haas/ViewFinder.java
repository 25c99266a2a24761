/*
 * Static one-line forwards to ViewBindings, Compose's ColorKt, CornerRadiusKt and string
 * resources, plus toArgb, which unpacks a colour long itself. The only per-instance state is
 * capacity, set once by the constructor.
 */
package haas;

import android.view.View;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.geometry.CornerRadiusKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.colorspace.ColorSpace;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.viewbinding.ViewBindings;

/**
 * View binding look-ups ({@link ViewBindings}) and the Compose colour, corner and string-resource
 * helpers that the decompiled callers reach under this one name.
 */
public final class ViewFinder {
    /** Capacity the pool was created with. */
    public final int capacity;

    public ViewFinder(int capacity) {
        this.capacity = capacity;
    }

    /** The view with this id in the tree under rootView, or null. */
    public static <T extends View> T find(View rootView, int id) {
        // find and findChildViewById do the same look-up; the result is cast to T without a check,
        // so a wrong type fails where the caller uses it.
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** A Compose colour from an ARGB int. */
    public static long color(int argb) {
        // color and toColorLong make the same call: the int's ARGB bits go into the sRGB form of a
        // colour long.
        return ColorKt.Color(argb);
    }

    /** A Compose colour from an ARGB int, as the colour long the callers keep. */
    public static long toColorLong(int argb) {
        return ColorKt.Color(argb);
    }

    /** A Compose colour from its components in the given colour space. */
    public static long fromComponents(float first, float second, float third, float alpha, ColorSpace colorSpace) {
        return ColorKt.Color(first, second, third, alpha, colorSpace);
    }

    /**
     * The ARGB int of a Compose colour. Compose colour longs have the layout of Android's
     * ColorLong (sRGB in the high 32 bits, else half-float components and the colour space id).
     */
    public static int toArgb(long color) {
        // Low six bits of zero mean colour space 0, sRGB, whose ARGB sits in the high 32 bits:
        // Color(0xFF336699) is 0xFF33669900000000 and comes back as 0xFF336699. Other spaces are
        // converted through android.graphics.Color.toArgb.
        if ((color & 0x3fL) == 0) {
            return (int) (color >>> 32);
        }
        return android.graphics.Color.toArgb(color);
    }

    /**
     * The two radii are packed into one long, as Compose's CornerRadius stores them.
     */
    public static long cornerRadius(float x, float y) {
        return CornerRadiusKt.CornerRadius(x, y);
    }
}
