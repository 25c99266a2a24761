/*
 * Supplies Room with one reusable delete statement; createQuery returns the same text for every
 * kind.
 */
package haas;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Room's shared statement of the category DAO; kind 0 empties the category table. */
public final class CategoryClearStatement extends SharedSQLiteStatement {
    public final int kind;

    public CategoryClearStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        // No WHERE clause, so every row is removed.
        return "DELETE FROM category";
    }
}
