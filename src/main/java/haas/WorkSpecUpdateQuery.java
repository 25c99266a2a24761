/*
 * Supplies one of two SQL updates on workspec rows, chosen by queryType.
 */
package haas;

public final class WorkSpecUpdateQuery extends SharedSqliteStatement {
    private static final int RESET_SCHEDULE_TIME_OVERRIDE_QUERY = 0;

    public final int queryType;

    @Override
    public final String createQuery() {
        String query;
        switch (queryType) {
            // Type 0 binds the override value and then the id. Any other type binds only the id
            // and adds one to period_count.
            case RESET_SCHEDULE_TIME_OVERRIDE_QUERY: {
                query = "UPDATE workspec SET next_schedule_time_override=? WHERE id=?";
                break;
            }
            default: {
                query = "UPDATE workspec SET period_count=period_count+1 WHERE id=?";
                break;
            }
        }
        return query;
    }

    public WorkSpecUpdateQuery(Database db, int queryType) {
        super(db);
        this.queryType = queryType;
    }
}
