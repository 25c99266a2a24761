/*
 * Runs as a Handler.Callback on the collector's looper thread. For message 1001 it clears the
 * cell-id flag, saves the current radio state, asks for new cell info and records the update time
 * in epoch milliseconds.
 */
package jp.co.lorrara.networkreachability.task;

import android.os.Handler;
import android.os.Message;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * Handles message 1001, sent through the EventBus when a measurement has finished: polls the
 * radio state again on the collector's thread so that the "end" snapshot taken after the wait
 * holds fresh values, checked against the measurement time set just before the message.
 */
public final class TelephonyResetHandler implements Handler.Callback {
    public final TelephonyInfoCollector collector;

    public TelephonyResetHandler(TelephonyInfoCollector collector) {
        this.collector = collector;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Returning false leaves any other message to the Handler's own handleMessage.
        if (msg.what != 1001) {
            return false;
        }
        if (collector.stopped) {
            return true;
        }
        DebugLog.logInfo(TelephonyInfoCollector.TAG, "update cell info");
        collector.cellIdUpdated = false;
        collector.saveTelephonyInformation();
        collector.requestCellInfo();
        collector.lastUpdateTime = new java.util.Date().getTime();
        return true;
    }
}
