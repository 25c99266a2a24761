/*
 * Forwards an activity-started event to the listener on the holder's outer object, passing the
 * activity wrapped in an ObjectWrapper together with the timestamp. The listener is checked for
 * null before it is called.
 */
package haas;

import android.app.Activity;

public final class ActivityStartedCallback extends ActivityEventClient.ActivityCallback {
    public final Activity activity;
    public final ActivityEventClient.CallbackHolder holder;

    @Override
    public final void notifyActivityStarted() {
        ActivityLifecycleListener listener = this.holder.outer.listener;
        Preconditions.checkNotNull(listener);
        listener.onActivityStarted(new ObjectWrapper<>(this.activity), timestamp);
    }

    public ActivityStartedCallback(ActivityEventClient.CallbackHolder holder, Activity activity) {
        holder.outer.super(true);
        this.activity = activity;
        this.holder = holder;
    }
}
