/*
 * Runs raw SQL on the Room database's writable handle. Reads go through query, which maps the id
 * and log columns into StoredEvent values. Deletes and state updates build an IN list with one
 * placeholder per id. Only insert runs inside a transaction, and every other write is a single
 * statement.
 */
package haas;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The YAS buffer database's DAO on the table {@code logs} (id, log, process_state, created_date).
 * A row is kept with process_state 0, set to 1 while it is being sent (trimTo), back to 0 when the
 * send must be retried, and deleted once the server has taken it (save) or once it is too old
 * (refresh -> store).
 */
public final class TimestampStoreImpl extends TimestampStore {
    private final RoomDatabase database;

    public TimestampStoreImpl(RoomDatabase database) {
        this.database = database;
    }

    /** The rows not being sent, oldest first. */
    @Override
    public ArrayList<StoredEvent> loadAll() {
        // State 0 is a bound argument, and rows that trimTo marked 1 stay out until they are set
        // back to 0.
        return query("SELECT * FROM `logs` WHERE `process_state` = ? ORDER BY `id`", new Object[] {0});
    }

    @Override
    public void insert(List<String> logs) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // The whole batch is one transaction: if any insert throws, endTransaction rolls back
        // every row of the batch.
        database.beginTransaction();
        try {
            SupportSQLiteStatement statement = db.compileStatement("INSERT INTO `logs` (`log`,`process_state`,`created_date`) VALUES (?,?,?)");
            // The time is read once, so every row of a batch gets the same created_date.
            long now = System.currentTimeMillis();
            for (String log : logs) {
                if (log == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, log);
                }
                statement.bindLong(2, 0);
                statement.bindLong(3, now);
                statement.executeInsert();
                // Clearing the bindings keeps any value of this row from carrying over to the
                // next.
                statement.clearBindings();
            }
            // Marked successful only after the loop, so an exception skips this call and the
            // finally block then rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The rows written before the given time (milliseconds). */
    @Override
    public ArrayList<StoredEvent> loadByTime(long time) {
        // The comparison is strict, so a row written at exactly time is kept, and process_state is
        // not checked, so rows being sent are returned too.
        return query("SELECT * FROM `logs` WHERE `created_date` < ? ORDER BY `id`", new Object[] {time});
    }

    /** Deletes the rows that the server has taken. */
    @Override
    public void save(ArrayList ids) {
        // The raw list is cast without a check, so its items must be Long ids, as convert makes
        // them.
        delete((List<Long>) ids);
    }

    /** Deletes the given rows. */
    @Override
    public void store(List<Long> list) {
        delete(list);
    }

    @Override
    public List<Long> convert(ArrayList rows) {
        ArrayList<Long> ids = new ArrayList<>();
        for (Object row : rows) {
            // Every item must be a StoredEvent; for example, rows with ids 4 and 7 give [4, 7].
            ids.add(((StoredEvent) row).id);
        }
        return ids;
    }

    /** Sets the process state of the given rows. */
    @Override
    public void trimTo(ArrayList ids, int state) {
        // An empty list changes nothing and sends no statement.
        if (ids.isEmpty()) {
            return;
        }
        Object[] args = new Object[ids.size() + 1];
        // The state comes first because SET's placeholder comes before the IN list; for example,
        // ids [4, 7] with state 1 give args [1, 4, 7].
        args[0] = state;
        for (int i = 0; i < ids.size(); i++) {
            args[i + 1] = ids.get(i);
        }
        database.getOpenHelper().getWritableDatabase()
                .execSQL("UPDATE `logs` SET `process_state` = ? WHERE `id` IN (" + placeholders(ids.size()) + ")", args);
    }

    private void delete(List<Long> ids) {
        // A null or empty list deletes nothing and sends no statement.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        database.getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM `logs` WHERE `id` IN (" + placeholders(ids.size()) + ")", ids.toArray());
    }

    private static String placeholders(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // Example: n = 3 gives "?,?,?", while n = 0 gives an empty text, which both callers
            // avoid by returning early.
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    private ArrayList<StoredEvent> query(String sql, Object[] args) {
        ArrayList<StoredEvent> rows = new ArrayList<>();
        Cursor cursor = database.getOpenHelper().getWritableDatabase().query(sql, args);
        try {
            // Column positions are looked up once by name, and a missing column throws before any
            // row is read.
            int id = cursor.getColumnIndexOrThrow("id");
            int log = cursor.getColumnIndexOrThrow("log");
            while (cursor.moveToNext()) {
                // A null log column becomes a null payload instead of being read as text.
                rows.add(new StoredEvent(cursor.getLong(id), cursor.isNull(log) ? null : cursor.getString(log)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return rows;
    }
}
