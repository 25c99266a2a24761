/*
 * Opens the Room category database through CategoryDatabase.Companion.getInstance and runs one
 * pass over its two DAOs: categories and levels are inserted, looked up, then cleared. Level rows
 * are counted with raw SQL through the database's open helper by the count method, and category
 * rows through findAll.
 */
package jp.co.weltalin.android.emg.infrastructure.room.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;

import haas.CategoryDao;
import haas.LevelDao;
import haas.LevelInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The category database that the type list is saved into: Room opens it through the schema that
 * CategoryDatabase_Impl declares, and its two DAOs store, look up and clear the categories and
 * their levels.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryDatabaseTest {

    @Test
    public void typeListCategoriesAndLevelsAreStoredLookedUpAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        CategoryDatabase database = CategoryDatabase.Companion.getInstance(context);
        CategoryDao categories = database.getCategoryDao();
        LevelDao levels = database.getSubscriptionDao();

        // The second category has empty text fields and a jisLength of -1, which must come back
        // unchanged.
        categories.insertAll(Arrays.asList(
                new CategoryEntity("emg1", "地震情報", "summary", "https://host.test/d", "発生", "i", "i2", 0, "l", "l2", 0, 10L, 20L, 0, 5),
                new CategoryEntity("lg", "避難情報", "", "", "", "", "", 1, "", "", 1, 30L, 40L, 0, -1)));
        ArrayList<CategoryEntity> all = categories.findAll();
        assertEquals(2, all.size());
        // findByType returns the stored row for that type, with name, jisLength and updateDate as
        // inserted.
        CategoryEntity quake = categories.findByType("emg1");
        assertEquals("地震情報", quake.name);
        assertEquals(5, quake.jisLength);
        assertEquals(20L, quake.updateDate);
        assertEquals(-1, categories.findByType("lg").jisLength);
        // A type that was never inserted gives null rather than an exception.
        assertNull(categories.findByType("volc"));

        // levels are keyed by type and value: the same value under two types is two rows
        levels.insertAll(Arrays.asList(new LevelInfoEntity("emg1", 0, 0, "オフ", 0),
                new LevelInfoEntity("emg1", 30, 1, "震度3以上", 0), new LevelInfoEntity("lg", 30, 1, "オン", 0)));
        assertEquals(3, count(database, "category_level"));

        // Each DAO clears its own table, and both tables must end empty.
        categories.deleteAll();
        levels.deleteAll();
        assertEquals(0, categories.findAll().size());
        assertEquals(0, count(database, "category_level"));
    }

    private static int count(CategoryDatabase database, String table) {
        // count(*) always yields exactly one row, so moveToFirst then getInt(0) reads the count;
        // the finally block closes the cursor even if a read throws.
        Cursor cursor = database.getOpenHelper().getReadableDatabase().query("SELECT count(*) FROM " + table);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }
}
