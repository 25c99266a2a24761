/*
 * Turns handler message codes into test runs: 100 starts a network test and 101 a throughput test,
 * each with the context held by ServiceScheduledExecutor and the logging-only listener; other
 * codes are ignored.
 */
package jp.co.lorrara.networkreachability.service;

import android.os.Handler;
import android.os.Message;

import jp.co.lorrara.networkreachability.process.NetworkTestProcess;
import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * ループ用メッセージを受けて計測処理を開始するコールバック。
 */
public final class ScheduleHandlerCallback implements Handler.Callback {

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 100: {
                DebugLog.logInfo("h", "Schedule periodic using ServiceScheduledExecutor loop(NetWork)");
                // The context is the weak reference's current referent, so it is null once that
                // context has been garbage-collected.
                new NetworkTestProcess(ServiceScheduledExecutor.serviceRef.get(), ServiceScheduledExecutor.listener, "ACTION_NOTIFICATION_ALARM_NETWORK").startTasks();
                break;
            }
            case 101: {
                DebugLog.logInfo("h", "Schedule periodic using ServiceScheduledExecutor loop(Throughput)");
                new NetworkTestProcess(ServiceScheduledExecutor.serviceRef.get(), ServiceScheduledExecutor.listener, "ACTION_NOTIFICATION_ALARM_THROUGHPUT").startTasks();
                break;
            }
            default: {
                //NOP
            }
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
