/*
 * Insertion adapter that writes WorkName rows. Because the statement is INSERT OR IGNORE, a row
 * breaking a uniqueness constraint is skipped rather than replacing the existing one.
 */
package haas;

public final class WorkNameInsertionAdapter extends EntityInsertionAdapter {
    @Override // haas.EntityInsertionAdapter
    public final void bind(SqliteStatement sqliteStatement, Object obj) {
        WorkName workName = (WorkName) obj;
        String str = workName.name;
        // A null name is bound as SQL NULL; the work spec id is bound as a string every time.
        if (str == null) {
            sqliteStatement.bindNull(1);
        } else {
            sqliteStatement.bindString(1, str);
        }
        // Parameter indexes are 1-based and follow the column order in the query.
        sqliteStatement.bindString(2, workName.workSpecId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    public WorkNameInsertionAdapter(Database database) {
        super(database);
    }
}
