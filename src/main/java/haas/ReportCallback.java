/*
 * One object serves three callback roles and reads owner and context through casts that depend on
 * the method called. A report opens a post fragment, removeTask drops a listener keyed by the
 * context string, and startRequest asks the owner's client for the context cache entry. An
 * instance works only for the role its two fields were built for; any other call throws
 * ClassCastException.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;

public final class ReportCallback implements
        UserReportCallback2,
        TaskExecutor,
        Requests.Starter {

    public final Object owner;
    public final Object context;

    public ReportCallback(Object owner, Object context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onReport(UserReportDataEntry entry) {
        ((UserReportBridge) owner).showPostFragment((Context) context, entry);
    }

    @Override
    public Object removeTask(AsyncTask2 task) {
        ExecutorHolder holder = (ExecutorHolder) owner;
        String key = (String) context;
        synchronized (holder) {
            holder.listeners.remove(key);
            // After the removal, returns the same task unchanged while still holding the holder's
            // lock.
            return task;
        }
    }

    @Override
    public Object startRequest() {
        final RequestRunner inst = (RequestRunner) owner;
        return inst.client.request((CacheEntry2) context);
    }
}
