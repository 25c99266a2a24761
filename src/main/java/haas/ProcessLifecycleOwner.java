/*
 * Process-wide LifecycleOwner singleton that counts started and resumed activities and reports
 * lifecycle events for the whole process through its LifecycleRegistry. activityResumed acts only
 * when the resumed count goes from zero to one. It either dispatches ON_RESUME or cancels the
 * delayed-pause runnable queued on handler. ActivityCallbacks registers lifecycle callbacks
 * directly on a single activity.
 */
package haas;


import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    public static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();
    public int startedCount;
    public int resumedCount;
    public Handler handler;
    /**
     * Starts out true, so the first activity to resume dispatches ON_RESUME without touching
     * handler.
     */
    public boolean dispatchPending = true;
    public boolean firstStart = true;
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final IndexedRunnable delayedPauseRunnable = new IndexedRunnable(this, 9);
    public final Object noOpCallback = new Object() {};

    /**
     * Only the step of resumedCount from 0 to 1 has an effect; further resumes just raise the
     * count.
     */
    public final void activityResumed() {
        int i = this.resumedCount + 1;
        this.resumedCount = i;
        if (i == 1) {
            if (this.dispatchPending) {
                this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
                this.dispatchPending = false;
            } else {
                // With dispatchPending false no new ON_RESUME is sent; instead any queued
                // delayedPauseRunnable is removed. handler must be set by this point, or
                // checkNotNull throws.
                Handler handler = this.handler;
                Intrinsics.checkNotNull(handler);
                handler.removeCallbacks(this.delayedPauseRunnable);
            }
        }
    }

    @Override
    public final Lifecycle getLifecycle() {
        return this.lifecycleRegistry;
    }

    public static final class ActivityCallbacks {
        public static final void registerCallbacks(Activity activity, Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
            Intrinsics.checkNotNullParameter("activity", activity);
            Intrinsics.checkNotNullParameter("callback", activityLifecycleCallbacks);
            activity.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
    }
}
