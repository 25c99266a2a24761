/*
 * Callback for tests started from the handler loop; on completion it only writes a log entry.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.process.ResultCallback;
import jp.co.lorrara.networkreachability.utils.DebugLog;

public final class StopLoggingListener implements ResultCallback {

    @Override
    public final void onResult(int command) {
        DebugLog.logInfo("h", "stop");
    }
}
