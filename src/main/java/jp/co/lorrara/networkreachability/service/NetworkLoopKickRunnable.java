/*
 * Each run posts an empty message with code 100 to the shared handler, which starts a network test
 * there; any exception is only logged.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * ネットワークテストの実行指示をHandlerへ送る。
 */
public final class NetworkLoopKickRunnable implements Runnable {

    @Override
    public final void run() {
        try {
            ServiceScheduledExecutor.handler.sendEmptyMessage(100);
        } catch (Exception e) {
            DebugLog.logWarning("h", e.getMessage());
        }
    }
}
