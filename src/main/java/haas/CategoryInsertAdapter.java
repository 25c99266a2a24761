/*
 * Builds the parameterised insert for the category table and binds an entity's fifteen fields in
 * column order.
 */
package haas;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.weltalin.android.emg.infrastructure.room.category.CategoryEntity;

/** Room's insertion adapter of the category table: a row replaces the row of its type. */
public final class CategoryInsertAdapter extends EntityInsertionAdapter<CategoryEntity> {
    public CategoryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        // OR REPLACE turns a key conflict into delete-then-insert, so inserting an existing
        // category overwrites it instead of failing; fifteen placeholders match the fifteen
        // columns.
        return "INSERT OR REPLACE INTO `category` (`type`,`name`,`summary`,`description_url`,`event_time_suffix`,"
                + "`image_url`,`image_2x_url`,`image_fetched`,`list_image_url`,`list_image_2x_url`,`list_image_fetched`,"
                + "`start_date`,`update_date`,`delete_flag`,`jis_length`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, CategoryEntity c) {
        // Indexes are 1-based and follow the column list in createQuery exactly; reordering one
        // without the other would put values in the wrong columns.
        statement.bindString(1, c.type);
        statement.bindString(2, c.name);
        statement.bindString(3, c.summary);
        statement.bindString(4, c.descriptionUrl);
        statement.bindString(5, c.eventTimeSuffix);
        statement.bindString(6, c.imageUrl);
        statement.bindString(7, c.image2xUrl);
        // The int fields are widened to long by bindLong; the dates are already longs.
        statement.bindLong(8, c.imageFetched);
        statement.bindString(9, c.listImageUrl);
        statement.bindString(10, c.listImage2xUrl);
        statement.bindLong(11, c.listImageFetched);
        statement.bindLong(12, c.startDate);
        statement.bindLong(13, c.updateDate);
        statement.bindLong(14, c.deleteFlag);
        statement.bindLong(15, c.jisLength);
    }
}
