/*
 * Each run queues message code 101 on the shared handler at once, starting a throughput test
 * there; exceptions are logged, not thrown.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * スループットテストの実行指示をHandlerへ送る。
 */
public final class ThroughputLoopRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            ServiceScheduledExecutor.handler.sendEmptyMessage(101);
        } catch (Exception e) {
            DebugLog.logWarning("h", e.getMessage());
        }
    }
}
