/*
 * Implements the category DAO against Room's database. deleteAll and insertAll each wrap their
 * write in a transaction, and both reads go through one private query helper that turns cursor
 * rows into entities. Every method first asserts that it is not inside a suspending transaction,
 * so these blocking calls must run outside coroutine transactions. findByType reuses the list
 * query and keeps only the first row.
 */
package haas;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;

/**
 * CategoryDao on the category database. Writes run in one transaction each; reads map every
 * column of the category table.
 */
public final class CategoryDao_Impl implements CategoryDao {
    private final RoomDatabase database;

    public CategoryDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void deleteAll() {
        // Room throws here when called inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // If execSQL throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // delete back.
        database.beginTransaction();
        try {
            db.execSQL("DELETE FROM category");
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertAll(List<CategoryEntity> categories) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // A fresh adapter on each call; the whole list commits together, or on any failure
            // none of it does.
            new CategoryInsertAdapter(database).insert(categories);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ArrayList<CategoryEntity> findAll() {
        return query("SELECT * FROM category", new Object[0]);
    }

    @Override
    public CategoryEntity findByType(String type) {
        ArrayList<CategoryEntity> rows = query("SELECT * FROM category WHERE type = ?", new Object[] {type});
        // Null when no row matches; otherwise the first row the cursor returns.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private ArrayList<CategoryEntity> query(String sql, Object[] args) {
        database.assertNotSuspendingTransaction();
        // A null type is bound as SQL NULL, and type = NULL matches nothing, so findByType(null)
        // returns null.
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query(sql, args);
        try {
            // Sized from the row count, so the list does not need to grow.
            ArrayList<CategoryEntity> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each column index is looked up by name, so the table's column order does not
                // matter; a missing column throws IllegalArgumentException.
                rows.add(new CategoryEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("summary")),
                        cursor.getString(cursor.getColumnIndexOrThrow("description_url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("event_time_suffix")),
                        cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("image_2x_url")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("image_fetched")),
                        cursor.getString(cursor.getColumnIndexOrThrow("list_image_url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("list_image_2x_url")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("list_image_fetched")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("start_date")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("update_date")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("delete_flag")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("jis_length"))));
            }
            return rows;
        } finally {
            // Closes the cursor even when mapping a row throws.
            cursor.close();
        }
    }
}
