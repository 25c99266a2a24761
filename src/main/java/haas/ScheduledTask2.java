/*
 * Holds a runnable with initial delay, delay and unit; schedule wraps the runnable together with
 * the given callback and hands it to the executor's service, which starts each later run the fixed
 * delay after the previous run ends.
 */
package haas;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledTask2 implements Scheduler2.PeriodicTask {
    public final ScheduledExecutor scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long delay;
    public final TimeUnit unit;

    public ScheduledTask2(ScheduledExecutor scheduledExecutor, Runnable runnable, long initialDelay, long delay, TimeUnit unit) {
        this.scheduler = scheduledExecutor;
        this.task = runnable;
        this.initialDelay = initialDelay;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(Scheduler2.TaskCallback taskCallback) {
        ScheduledExecutor scheduledExecutor = this.scheduler;
        TaskRunnable8 taskRunnable = new TaskRunnable8(scheduledExecutor, this.task, taskCallback, 1);
        return scheduledExecutor.service.scheduleWithFixedDelay(taskRunnable, this.initialDelay, this.delay, this.unit);
    }
}
