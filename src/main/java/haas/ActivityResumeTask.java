/*
 * Queued callback that, when run, reports a resume of the captured activity to the owner's
 * lifecycle listener. It passes the activity wrapped in an ObjectWrapper, along with the elapsed
 * time held by the base callback.
 */
package haas;


import com.google.android.gms.dynamic.ObjectWrapper;
import android.app.Activity;

public final class ActivityResumeTask extends OnBackOwner.ActivityCallback {
    public final Activity activity;
    public final OnBackOwner.CallbackHolder outer;

    public ActivityResumeTask(OnBackOwner.CallbackHolder callbackHolder, Activity activity2) {
        callbackHolder.owner.super(true);
        this.activity = activity2;
        this.outer = callbackHolder;
    }

    @Override
    public final void run() {
        ActivityLifecycleListener activityLifecycleListener = this.outer.owner.listener;
        // The listener must be set by the time the task runs, or this check fails.
        Preconditions.checkNotNull(activityLifecycleListener);
        Activity activity = this.activity;
        activityLifecycleListener.onActivityResumed(new ObjectWrapper<>(activity), this.elapsedTime);
    }
}
