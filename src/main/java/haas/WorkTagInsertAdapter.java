/*
 * Room insertion adapter whose type picks one of two tables: type 0 inserts WorkTag rows, and any
 * other value inserts log records. createQuery and bind switch on the same value, so the object
 * passed to bind must match the type or the cast throws.
 */
package haas;

public final class WorkTagInsertAdapter extends EntityInsertionAdapter {
    public final int type;

    public WorkTagInsertAdapter(RoomDatabase database, int i) {
        super(database);
        this.type = i;
    }

    @Override
    public final String createQuery() {
        switch (this.type) {
            case 0:
                // An insert that violates a constraint is skipped instead of failing.
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            default:
                // nullif binds an id of 0 as NULL rather than 0; OR REPLACE overwrites the
                // conflicting row instead of failing.
                return "INSERT OR REPLACE INTO `logs` (`id`,`log`,`process_state`,`created_date`) VALUES (nullif(?, 0),?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        switch (this.type) {
            case 0:
                // Parameter indexes are 1-based and follow the column order of the query; null
                // strings are bound as SQL NULL.
                WorkTag workTag = (WorkTag) obj;
                String str = workTag.tag;
                if (str == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, str);
                }
                String str2 = workTag.workSpecId;
                if (str2 == null) {
                    statement.bindNull(2);
                    return;
                } else {
                    statement.bindString(2, str2);
                    return;
                }
            default:
                LogRecord logRecord = (LogRecord) obj;
                // The id is bound as it is; the nullif in the query handles the 0 case.
                statement.bindLong(1, logRecord.id);
                String str3 = logRecord.log;
                if (str3 == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, str3);
                }
                statement.bindLong(3, logRecord.processState);
                statement.bindLong(4, logRecord.createdDate);
                return;
        }
    }
}
