/*
 * Shared statement whose SQL is fixed by queryType at construction.
 */
package haas;

public final class TagDao extends SharedSqliteStatement {
    public final int queryType;

    public TagDao(final Database database, final int queryType) {
        super(database);
        this.queryType = queryType;
    }

    @Override
    public final String createQuery() {
        // Types 0, 1 and 2 map to the WorkProgress, workspec and worktag statements, and any other
        // value selects the logs delete. Type 1 binds stop_reason first, then id.
        switch (this.queryType) {
            case 2: {
                return "DELETE FROM worktag WHERE work_spec_id=?";
            }
            case 1: {
                return "UPDATE workspec SET stop_reason=? WHERE id=?";
            }
            case 0: {
                return "DELETE FROM WorkProgress";
            }
            default: {
                return "DELETE FROM logs WHERE process_state = ?";
            }
        }
    }
}
