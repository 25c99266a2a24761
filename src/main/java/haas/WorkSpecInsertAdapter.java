/*
 * Insert adapter whose kind picks one of two tables. Kind 0 writes Dependency rows with INSERT OR
 * IGNORE; any other value writes WorkProgress rows with INSERT OR REPLACE.
 */
package haas;

public final class WorkSpecInsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public WorkSpecInsertAdapter(Database database, int i) {
        super(database);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
            default:
                return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
        }
    }

    @Override
    public final void bind(SqliteStatement sqliteStatement, Object obj) {
        // Bind indexes are 1-based and must follow the column order in createQuery. The object
        // must be the type that kind expects, or the cast fails.
        switch (this.kind) {
            case 0:
                Dependency dependency = (Dependency) obj;
                sqliteStatement.bindString(1, dependency.workSpecId);
                // A null prerequisite is stored as SQL NULL instead of being bound as a string.
                String str = dependency.prerequisiteId;
                if (str == null) {
                    sqliteStatement.bindNull(2);
                    return;
                } else {
                    sqliteStatement.bindString(2, str);
                    return;
                }
            default:
                WorkProgress workProgress = (WorkProgress) obj;
                String str2 = workProgress.workSpecId;
                if (str2 == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, str2);
                }
                // Progress is stored as serialized Data bytes; a null result binds NULL.
                byte[] bytes = androidx.work.Data.toByteArrayInternal(workProgress.progress);
                if (bytes == null) {
                    sqliteStatement.bindNull(2);
                    return;
                } else {
                    sqliteStatement.bindBlob(bytes, 2);
                    return;
                }
        }
    }
}
