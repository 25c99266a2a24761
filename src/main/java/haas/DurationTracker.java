/*
 * Keeps a committed position (accumulated) and a pending offset (lastTime) and advances them as
 * progress calls arrive. Each method first requires ControllerChecks.matches to accept the
 * controller for this tracker's fixed duration, and position and duration changes also depend on
 * the TrackableSource from the provider being active.
 */
package haas;

public final class DurationTracker implements ProgressController {
    public final DurationController controller;

    public final long duration;
    public final ValueProvider provider;
    public long accumulated;
    public long lastTime;

    public DurationTracker(ValueProvider listener,
                    DurationController controller, long duration ) {
        this.provider = listener;
        this.controller = controller;
        this.duration = duration;
        this.accumulated = Offsets.Zero;
        this.lastTime = this.accumulated;
    }

    @Override
    public final void setPosition (long position) {

        // A null source skips the start step but still lets lastTime be reset; an inactive one
        // stops the call.
        TrackableSource trackable = (TrackableSource)this.provider.invoke();

        if (trackable != null) {
            if (!trackable.isActive()) return;
            controller.markStarted();
            accumulated = position;
        }
        boolean isDurationMatching = ControllerChecks.matches(controller, this.duration);
        if (!isDurationMatching) return;
        lastTime = Offsets.Zero;
    }

    @Override
    public final void pause () {
        boolean isDurationMatching = ControllerChecks.matches(controller, this.duration);
        if (!isDurationMatching) return;
        controller.markStopped();
    }

    @Override
    public final void resume () {

        boolean isDurationMatching = ControllerChecks.matches(controller, this.duration);
        if (!isDurationMatching) return;
        controller.markStopped();
    }

    @Override
    public final void setDuration (long duration) {
        TrackableSource trackable = (TrackableSource)this.provider.invoke();

        // Unlike setPosition, a null source also stops the call.
        if (trackable == null || !trackable.isActive()) {
            return;
        }
        if(!ControllerChecks.matches(controller, this.duration)) return;
            // The parameter is a delta added to the pending offset; the matches check above uses
            // the field duration instead.
            this.lastTime = Offsets.plus(this.lastTime, duration);
            long newPosition = Offsets.plus(this.accumulated, this.lastTime);
            // Only when markUpdated reports success is the sum committed and the offset cleared;
            // otherwise the delta stays pending and adds to the next call.
            boolean isUpdated = controller.markUpdated();
        if (isUpdated) {
            this.accumulated = newPosition;
            this.lastTime = Offsets.Zero;
        }

    }
}
