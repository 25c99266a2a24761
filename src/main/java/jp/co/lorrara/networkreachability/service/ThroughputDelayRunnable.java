/*
 * Each run queues message code 101 to the shared handler with a 60-second delay, so a throughput
 * test starts a minute later; exceptions are only logged.
 */
package jp.co.lorrara.networkreachability.service;

import android.os.Message;

import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class ThroughputDelayRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            final Message msg = Message.obtain();
            msg.what = 101;
            ServiceScheduledExecutor.handler.sendMessageDelayed(msg, 60000L);
        } catch (Exception e) {
            DebugLog.logWarning("h", e.getMessage());
        }
    }
}
