/*
 * Runs a callback on the AsyncTask background thread after an optional delay. doInBackground
 * sleeps for delayMillis when it is positive, then calls onComplete. An interrupted sleep or an
 * Exception from the callback is logged and not rethrown, so the result is null either way.
 * onPostExecute then runs and calls onError only when the callback is an ExtendedCallback.
 */
package haas;

import android.os.AsyncTask;

public final class DelayedAsyncTask
extends AsyncTask {
    public final long delayMillis;
    public final CommonUtils2.Callback task;

    public DelayedAsyncTask(long l, CommonUtils2.Callback callback) {
        this.delayMillis = l;
        this.task = callback;
    }

    @Override
    public final Object doInBackground(Object[] object) {
        long delay = this.delayMillis;
        // A zero or negative delay skips the sleep; a delay of 500 waits about half a second
        // before onComplete.
        if (delay > 0L) {
            try {
                Thread.sleep(delay);
            }
            catch (InterruptedException interruptedException) {
                // An interrupt cuts the wait short, but the callback below still runs.
                Logger.log(interruptedException);
            }
        }
        try {
            this.task.onComplete();
        }
        catch (Exception exception1) {
            Logger.log(exception1);
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object object) {
        CommonUtils2.Callback callback = this.task;
        if (callback instanceof CommonUtils2.ExtendedCallback) {
            ((CommonUtils2.ExtendedCallback)callback).onError();
        }
    }
}
