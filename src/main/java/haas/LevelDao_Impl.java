/*
 * A Room DAO on the category database. deleteAll clears category_level. insertAll writes each
 * entity through one precompiled upsert. Each method runs in its own transaction, which commits
 * only if no exception escapes. A caller replacing the table calls deleteAll and then insertAll;
 * as these are two transactions, a reader may briefly see an empty table.
 */
package haas;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * LevelDao on the category database: the delete and the inserts each run in one transaction.
 */
public final class LevelDao_Impl implements LevelDao {
    private final RoomDatabase database;

    public LevelDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void deleteAll() {
        // Fails fast if called on a thread that holds a suspending Room transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        database.beginTransaction();
        try {
            db.execSQL("DELETE FROM category_level");
            // Without this mark, endTransaction rolls the delete back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<LevelInfoEntity> levels) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        database.beginTransaction();
        try {
            // Compiled once and reused for every row. INSERT OR REPLACE makes a row with a
            // duplicate key overwrite the stored one instead of failing.
            SupportSQLiteStatement statement = db.compileStatement(
                    "INSERT OR REPLACE INTO `category_level` (`type`,`value`,`default_selected`,`text`,`delete_flag`) VALUES (?,?,?,?,?)");
            for (LevelInfoEntity level : levels) {
                // A null type or text makes bindString throw, and the whole batch rolls back.
                statement.bindString(1, level.type);
                statement.bindLong(2, level.value);
                statement.bindLong(3, level.defaultSelected);
                statement.bindString(4, level.text);
                statement.bindLong(5, level.deleteFlag);
                statement.executeInsert();
                // Clears the bindings so that no value carries over to the next row.
                statement.clearBindings();
            }
            // Reached only once every row is in; an empty list commits an empty transaction.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
