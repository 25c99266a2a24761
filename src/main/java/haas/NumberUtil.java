/*
 * Queries a content URI and reports whether a first row exists. The cursor is closed on every
 * path, including the early returns.
 */
package haas;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Tells whether a sound chosen earlier still exists on the device: its content URI still resolves
 * to a row.
 */
public final class NumberUtil {
    private NumberUtil() {
    }

    public static boolean isUriPresent(Uri uri, Context context) {
        if (uri == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // An empty result counts as missing, the same as a null cursor.
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
