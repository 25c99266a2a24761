/*
 * Each run queues message code 100 on the shared handler at once, which starts a network test
 * there; exceptions are logged, not thrown.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * ネットワークテストの実行指示をHandlerへ送る。
 */
public final class NetworkLoopRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            ServiceScheduledExecutor.handler.sendEmptyMessage(100);
        } catch (Exception e) {
            DebugLog.logWarning("h", e.getMessage());
        }
    }
}
