/*
 * Logs the what code of each message sent to the worker thread's handler and returns true, so the
 * Handler's own handleMessage is skipped.
 */
package jp.co.lorrara.networkreachability.utils;

import android.os.Handler;
import android.os.Message;

/**
 * WorkerThreadのハンドラ用コールバック。
 * 受信したメッセージをログに出力する。
 *
 */
public final class HandlerCallback implements Handler.Callback {
    public final WorkerThread owner;

    public HandlerCallback(final WorkerThread owner) {
        this.owner = owner;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        DebugLog.logInfo("k", "processing " + msg.what);
        return true;
    }
}
