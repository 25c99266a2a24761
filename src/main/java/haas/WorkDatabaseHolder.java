/*
 * Holds one WorkManager database reference, set in the constructor and never reassigned.
 */
package haas;

import androidx.work.impl.WorkDatabase;

public final class WorkDatabaseHolder {
    public final WorkDatabase database;

    public WorkDatabaseHolder(WorkDatabase database) {
        this.database = database;
    }
}
