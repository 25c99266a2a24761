/*
 * Draws the drawable at its intrinsic size into a bitmap and returns it as PNG inside a Base64
 * data URI. A resource that yields no drawable gives an empty string.
 */
package haas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;

/**
 * Turns a drawable resource into a PNG data URI, so that a page loaded from a string can show the
 * app's images inline.
 */
public final class DrawableEncoder {
    private DrawableEncoder() {
    }

    public static String encode(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return "";
        }
        // Drawables without an intrinsic size, such as a plain color, report -1. Clamping to 1
        // gives a 1×1 bitmap instead of a createBitmap failure.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP keeps the Base64 on a single line, which a data URI needs.
        return "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
