/*
 * A guarded section that, when executed, marks the pending events as failed in the scheduler's
 * event store. It then schedules the callback target's next call delayMillis after the scheduler
 * clock's current time.
 */
package haas;

public final class DelayedTaskRunnable implements SyncGuard.Section
{
    public final UploadScheduler scheduler;
    public final Iterable pending;
    public final TransportTarget callback;
    public final long delayMillis;
    
    public DelayedTaskRunnable(final UploadScheduler scheduler, final Iterable pending, final TransportTarget callback, final long delayMillis) {
        this.scheduler = scheduler;
        this.pending = pending;
        this.callback = callback;
        this.delayMillis = delayMillis;
    }
    
    @Override
    public final Object execute() {
        final UploadScheduler scheduler = this.scheduler;
        final EventRepository store = scheduler.eventStore;
        final Iterable events = this.pending;
        store.recordFailure(events);
        // Example: a clock time of 1000 and a delayMillis of 30000 store 31000 as the next call
        // time.
        store.recordNextCallTime(scheduler.clock.getTime() + this.delayMillis, this.callback);
        return null;
    }
}
