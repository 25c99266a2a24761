/*
 * Defers delivery of an update-check error: run passes the stored ErrorInfo to the callback's
 * onError on whichever thread runs it.
 */
package haas;

/** Hands the error an update check ended with to its callback (kind 1, posted to the main thread). */
public final class ErrorTask implements Runnable {
    public final int kind;
    public final UpdateCallback callback;
    public final ErrorInfo error;

    public ErrorTask(int kind, UpdateCallback callback, ErrorInfo error) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(error);
    }
}
