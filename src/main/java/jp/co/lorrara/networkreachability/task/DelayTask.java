/*
 * Pauses the calling thread for two seconds when run, unless the task was already stopped; an
 * interrupt ends the pause early and is ignored.
 */
package jp.co.lorrara.networkreachability.task;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class DelayTask extends BaseTask {

    @Override
    public final void run() {
        if (stopped) {
            return;
        }

        DebugLog.logInfo("n0","run");

        try {
            Thread.sleep(2000);

        } catch (InterruptedException e) {
            // no-op
        }
    }
}
