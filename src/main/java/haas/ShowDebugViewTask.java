/*
 * Adds the tracker's debugView to its window manager with the tracker's layoutParams, and only
 * when both the window manager and the view exist.
 */
package haas;

/** Adds the tracker's debug overlay to the window manager (main thread). */
public final class ShowDebugViewTask implements Runnable {
    public final ViewabilityTracker tracker;

    public ShowDebugViewTask(final ViewabilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        try {
            if (this.tracker.windowManager != null && this.tracker.debugView != null) {
                this.tracker.windowManager.addView(this.tracker.debugView, this.tracker.layoutParams);
            }
        } catch (final Throwable t) {
            CoreLogUtils.printStackTraceIfDebug(t);
        }
    }
}
