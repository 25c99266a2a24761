/*
 * Runs one step for a LogLevel2 owner, chosen by kind. Only kind 2 does anything; any other kind
 * returns at once.
 */
package haas;

/**
 * A step of the user-action logger run on its scheduler. Kind 2 (an activity paused): every
 * element still in view is ended at once and the events are handed on.
 */
public final class LoggerTask implements Runnable {
    public final LogLevel2 owner;
    public final int kind;

    public LoggerTask(final LogLevel2 owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            if (this.kind == 2) {
                // Fields are copied to locals so each null check and its call see the same object.
                // Elements are ended before the flush so their end events can go out with it.
                final ViewabilityTracker monitor = this.owner.monitor;
                if (monitor != null) {
                    monitor.finishInProgress();
                }
                final EventLogger events = this.owner.sessionInfo;
                if (events != null) {
                    events.flush();
                }
            }
        } catch (final Throwable t) {
            // Every throwable is caught here, so a failing step never propagates to the thread
            // that runs it.
            CoreLogUtils.printStackTraceIfDebug(t);
        }
    }
}
