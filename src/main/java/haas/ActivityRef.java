/*
 * Holds an activity only weakly, so this holder does not stop the activity from being
 * garbage-collected.
 */
package haas;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.co.weltalin.android.emg.view.BaseActivity;

public final class ActivityRef {
    public final WeakReference<Activity> activityRef;

    public ActivityRef(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
