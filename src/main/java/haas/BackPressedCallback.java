/*
 * Back-press callback that reports the stored activity, screen name and screen class to the outer
 * ActivityCallbacks2's listener as the current screen.
 */
package haas;

import android.app.Activity;

public final class BackPressedCallback extends ActivityCallbacks2.ActivityCallback {
    public final Activity activity;
    public final String screenName;
    public final String screenClass;
    public final ActivityCallbacks2 callbacks;

    public BackPressedCallback(ActivityCallbacks2 activityCallbacks2, Activity activity, String str, String str2) {
        activityCallbacks2.super(true);
        this.activity = activity;
        this.screenName = str;
        this.screenClass = str2;
        this.callbacks = activityCallbacks2;
    }

    @Override
    public final void handleOnBackPressed() {
        ActivityLifecycleListener activityLifecycleListener = this.callbacks.listener;
        // The listener must already be set when a back press arrives; a null listener fails this
        // check before anything is reported.
        Preconditions.checkNotNull(activityLifecycleListener);
        Activity activity = this.activity;
        activityLifecycleListener.setCurrentScreen(new ObjectWrapper<>(activity), this.screenName, this.screenClass, timestamp);
    }
}
