/*
 * Holds a work spec store, a scheduler runner and an EventDao for updating work. The dao comes
 * from workDatabase.f() in the constructor, and WorkLog.tag is called once when the class loads.
 */
package haas;

import android.annotation.SuppressLint;

import androidx.work.impl.WorkDatabase;

public final class WorkUpdater {
    public final WorkSpecStore workSpecDao;
    public final SchedulerRunner workTaskExecutor;
    public final EventDao workUpdaterDao;

    static {
        WorkLog.tag("WMFgUpdater");
    }

    @SuppressLint(value={"LambdaLast"})
    public WorkUpdater(WorkDatabase workDatabase, WorkSpecStore workSpecDao, SchedulerRunner schedulerRunner) {
        this.workSpecDao = workSpecDao;
        this.workTaskExecutor = schedulerRunner;
        this.workUpdaterDao = workDatabase.f();
    }
}
