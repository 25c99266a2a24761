/*
 * Critical-section body that records, in the scheduler's event store, the next call time for one
 * cache entry. That time is the clock's current time plus a fixed delay.
 */
package haas;

public final class NextCallRecorder implements SyncGuard.CriticalSection {
    public final SchedulerSource source;
    public final CacheEntry2 entry;
    public final long delay;

    public NextCallRecorder(SchedulerSource scheduler, CacheEntry2 actioncacheEntry, long j) {
        this.source = scheduler;
        this.entry = actioncacheEntry;
        this.delay = j;
    }

    @Override
    public final Object execute() {
        SchedulerSource scheduler = this.source;
        // For example, a clock at 10000 and a delay of 500 record 10500. The units are those of
        // the clock's getTime.
        long time = scheduler.clock.getTime() + this.delay;
        CacheEntry2 actioncacheEntry = this.entry;
        scheduler.eventStore.recordNextCallTime(time, actioncacheEntry);
        // The section produces no value, so it returns null.
        return null;
    }
}
