/*
 * Stops the given service when run; NetworkTestingService posts it when started without an action,
 * so stopSelf happens after onStartCommand returns.
 */
package jp.co.lorrara.networkreachability.service;

import jp.co.lorrara.networkreachability.utils.DebugLog;

/**
 * プロセス消滅後に再起動されたサービスを停止する処理。
 */
public final class ServiceRestartTask implements Runnable {

    public final NetworkTestingService service;

    public ServiceRestartTask(NetworkTestingService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        DebugLog.logInfo("NetworkTestingService", "Service is being restarted after its process has gone away");
        service.stopSelf();
    }
}
