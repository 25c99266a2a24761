/*
 * Every access goes through writable(), which runs CREATE TABLE IF NOT EXISTS first, so the table
 * exists before any insert, query or delete. insertAll wraps its inserts in one transaction, while
 * single inserts and deletes commit on their own.
 */
package haas;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes the JisSet table of AppDataBase (rows of EventEntity). */
public final class JisSetDao {
    static final String TABLE = "JisSet";
    /**
     * query reads columns by position 0 to 7, so this order must match the EventEntity constructor
     * and its getString, getInt and getLong calls.
     */
    private static final String COLUMNS = "key, name, code, language, jis, national, kind, time";

    JisSetDao() {
    }

    private SQLiteDatabase writable() {
        SQLiteDatabase db = SqlDatabaseHolder.getInstance().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS JisSet (key TEXT, name TEXT, code INTEGER, language TEXT, jis TEXT,"
                + " national INTEGER DEFAULT 0, kind INTEGER, time INTEGER)");
        return db;
    }

    public void insertAll(List<EventEntity> list) {
        SQLiteDatabase db = writable();
        db.beginTransaction();
        try {
            for (EventEntity e : list) {
                db.insert(TABLE, null, values(e));
            }
            db.setTransactionSuccessful();
        } finally {
            // If an insert throws, setTransactionSuccessful is never reached, so endTransaction
            // rolls back the whole batch; an empty list commits nothing.
            db.endTransaction();
        }
    }

    public void insert(EventEntity e) {
        writable().insert(TABLE, null, values(e));
    }

    /**
     * Writes only code, jis, kind and time; key, name and language stay NULL, and national takes
     * its default of 0.
     */
    public void insert(int code, String jis, int kind, long time) {
        ContentValues v = new ContentValues();
        v.put("code", code);
        v.put("jis", jis);
        v.put("kind", kind);
        v.put("time", time);
        writable().insert(TABLE, null, v);
    }

    public List<EventEntity> findAll() {
        return query("SELECT " + COLUMNS + " FROM JisSet");
    }

    /** @param filter a WHERE condition as IoLocalDataSource.buildJisFilter makes it */
    public List<EventEntity> findByFilter(String filter) {
        // The filter is joined into the SQL as-is, with no bound arguments, so it must be a
        // complete condition on its own.
        return query("SELECT " + COLUMNS + " FROM JisSet WHERE " + filter);
    }

    /** @param filter a WHERE condition as IoLocalDataSource.buildJisFilter makes it */
    public int countByFilter(String filter) {
        Cursor c = writable().rawQuery("SELECT COUNT(*) FROM JisSet WHERE " + filter, null);
        try {
            // COUNT(*) always yields one row; the 0 only covers a cursor with no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void deleteAll() {
        // A null where clause deletes every row but leaves the table in place.
        writable().delete(TABLE, null, null);
    }

    public void deleteByKey(String key) {
        // Every row with this key is removed, duplicates included, because the table puts no
        // uniqueness constraint on key.
        writable().delete(TABLE, "key = ?", new String[]{key});
    }

    private List<EventEntity> query(String sql) {
        ArrayList<EventEntity> list = new ArrayList<>();
        Cursor c = writable().rawQuery(sql, null);
        try {
            while (c.moveToNext()) {
                // Rows written by the four-argument insert come back with null key, name and
                // language.
                list.add(new EventEntity(c.getString(0), c.getString(1), c.getInt(2), c.getString(3), c.getString(4),
                        c.getInt(5), c.getInt(6), c.getLong(7)));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ContentValues values(EventEntity e) {
        ContentValues v = new ContentValues();
        v.put("key", e.key);
        v.put("name", e.name);
        v.put("code", e.code);
        v.put("language", e.language);
        v.put("jis", e.jis);
        v.put("national", e.national);
        v.put("kind", e.kind);
        v.put("time", e.time);
        return v;
    }
}
