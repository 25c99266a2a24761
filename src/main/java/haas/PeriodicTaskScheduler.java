/*
 * Stores a task with its initial delay, period and time unit. On schedule it wraps the task and
 * the given callback in an ExecutorRunnable and submits it at a fixed rate to the executor's
 * service.
 */
package haas;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class PeriodicTaskScheduler implements Scheduler2.PeriodicTask {
    public final ScheduledExecutor executor;
    public final long initialDelay;
    public final long period;
    public final Runnable task;
    public final TimeUnit unit;

    public PeriodicTaskScheduler(ScheduledExecutor scheduledExecutor, Runnable runnable, long j, long j2, TimeUnit timeUnit) {
        this.executor = scheduledExecutor;
        this.task = runnable;
        this.initialDelay = j;
        this.period = j2;
        this.unit = timeUnit;
    }

    @Override // haas.Scheduler2.PeriodicTask
    public final ScheduledFuture schedule(Scheduler2.TaskCallback taskCallback) {
        ScheduledExecutor scheduledExecutor = this.executor;
        // Fixed rate measures the period from one start to the next. A period of zero or less
        // makes scheduleAtFixedRate throw IllegalArgumentException.
        return scheduledExecutor.service.scheduleAtFixedRate(new ExecutorRunnable(scheduledExecutor, this.task, taskCallback), this.initialDelay, this.period, this.unit);
    }
}
