/*
 * Resolves a named column of a Room query cursor to its index by forwarding to Room's helper,
 * which throws rather than returning -1 when the column is missing.
 */
package haas;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/** Room's {@link CursorUtil} column look-up, under the name the category DAO copy calls. */
public final class CursorColumns {
    private CursorColumns() {
    }

    public static int indexOrThrow(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }
}
