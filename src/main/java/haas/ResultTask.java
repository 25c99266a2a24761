/*
 * A Runnable that hands a stored UpdateInfo to UpdateCallback.onUpdate when it runs, so the
 * hand-off can be queued on another thread.
 */
package haas;

import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

/** Hands the entry that an update check found to its callback (kind 1, posted to the main thread). */
public final class ResultTask implements Runnable {
    public final int kind;
    public final UpdateCallback callback;
    public final UpdateInfo info;

    public ResultTask(int kind, UpdateCallback callback, UpdateInfo info) {
        this.kind = kind;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        // The callback runs on whichever thread runs this task; posting the task to the main
        // handler is what puts onUpdate on the UI thread.
        callback.onUpdate(info);
    }
}
