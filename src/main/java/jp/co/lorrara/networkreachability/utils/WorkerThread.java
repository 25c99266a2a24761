/*
 * Runs a background looper thread named "k"; call createHandler only after start, since getLooper
 * returns null before the thread starts.
 */
package jp.co.lorrara.networkreachability.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * ハンドラを持つワーカースレッド
 *
 */
public final class WorkerThread extends HandlerThread {
    // ワーカースレッドのためのハンドラ
    public Handler handler;

    public WorkerThread() {
        super("k");
    }

    public final void createHandler() {
        // ハンドラを生成する。
        handler = new Handler(getLooper(), new HandlerCallback(this));
    }
}
