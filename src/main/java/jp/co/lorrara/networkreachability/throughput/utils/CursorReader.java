/*
 * Typed readers for one column of the cursor's current row. The caller positions the cursor, and
 * every reader boxes its result so that null can mean the value is absent.
 */
package jp.co.lorrara.networkreachability.throughput.utils;

import android.database.Cursor;

/**
 * Reads one column of the current cursor row by name; a missing column or an SQL NULL gives null.
 */
public final class CursorReader {

    private CursorReader() {
    }

    private static int column(Cursor c, String name) {
        int index = c.getColumnIndex(name);
        // A missing column and an SQL NULL both fold into -1, so the readers never call a getter
        // that would turn NULL into 0 or empty text.
        return (index < 0 || c.isNull(index)) ? -1 : index;
    }

    public static Integer readInteger(Cursor c, String name) {
        int index = column(c, name);
        return index < 0 ? null : c.getInt(index);
    }

    public static String readString(Cursor c, String name) {
        int index = column(c, name);
        return index < 0 ? null : c.getString(index);
    }

    public static Double readDouble(Cursor c, String name) {
        int index = column(c, name);
        return index < 0 ? null : c.getDouble(index);
    }

    public static Float readFloat(Cursor c, String name) {
        int index = column(c, name);
        return index < 0 ? null : c.getFloat(index);
    }
}
