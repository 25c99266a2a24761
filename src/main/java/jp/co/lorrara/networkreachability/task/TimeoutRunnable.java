/*
 * Runnable that ends a SingleLocationTask's location process by calling finish, whether or not the
 * task has a location.
 */
package jp.co.lorrara.networkreachability.task;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class TimeoutRunnable implements Runnable {
    public final SingleLocationTask task;

    public TimeoutRunnable(SingleLocationTask singleLocationTask) {
        this.task = singleLocationTask;
    }

    @Override
    public final void run() {
        DebugLog.logInfo("a0", "location process timeout");
        this.task.finish();
    }
}
