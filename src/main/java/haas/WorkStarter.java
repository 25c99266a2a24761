/*
 * Reacts to an execution event by posting a RescheduleRunnable to the task executor. The runnable
 * is built from the stored schedulers, configuration and work database plus the given entry.
 */
package haas;


import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class WorkStarter implements ExecutionListener {
    public final androidx.work.a configuration;
    public final List schedulers;
    public final TaskExecutor taskExecutor;
    public final WorkDatabase workDatabase;

    /**
     * execute casts taskExecutor to TaskExecutorImpl, so it must be that type; any other
     * TaskExecutor fails there with ClassCastException.
     */
    public WorkStarter(TaskExecutor taskExecutor, List schedulers, androidx.work.a configuration, WorkDatabase workDatabase) {
        this.taskExecutor = taskExecutor;
        this.schedulers = schedulers;
        this.configuration = configuration;
        this.workDatabase = workDatabase;
    }

    @Override
    public void execute(RangeEntry rangeEntry, boolean reschedule) {
        ((TaskExecutorImpl) this.taskExecutor).execute(new RescheduleRunnable(this.schedulers, rangeEntry, this.configuration, this.workDatabase));
    }
}
