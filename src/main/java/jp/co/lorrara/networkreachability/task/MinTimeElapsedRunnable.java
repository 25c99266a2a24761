/*
 * Runnable run once a minimum time has passed. It sets the task's stopAtAccuracy flag and finishes
 * the task at once if the location it holds is already accurate enough.
 */
package jp.co.lorrara.networkreachability.task;

import android.location.Location;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class MinTimeElapsedRunnable implements Runnable {
    public final SingleLocationTask task;

    public MinTimeElapsedRunnable(SingleLocationTask singleLocationTask) {
        this.task = singleLocationTask;
    }

    @Override
    public final void run() {
        Location lastLocation;
        DebugLog.logInfo("a0", "mMinTimeElapsed run");
        this.task.stopAtAccuracy = true;
        lastLocation = this.task.lastLocation;
        // Accuracy is in metres and must be under 30. A 25 m fix finishes the task now, while a 30
        // m fix or no fix leaves it running.
        if (lastLocation != null && lastLocation.getAccuracy() < 30.0f) {
            this.task.finish();
        }
    }
}
