/*
 * Background-task callback that, when the task finishes, looks up one user report entry by key in
 * the store's cache and passes it to a listener, or passes null if there is no entry.
 */
package haas;

import java.util.HashMap;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;

public final class ReportEntryCallback implements BackgroundTask.Callback {
    public final ReportEntryListener callback;
    public final ReportEntryStore holder;
    public final String key;

    public ReportEntryCallback(ReportEntryStore holder, String key, ReportEntryListener callback) {
        this.holder = holder;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void onFinished() {
        ReportCache cache = this.holder.cache;
        ReportEntryListener callback = this.callback;
        // A store with no cache yet gives null rather than failing.
        if (cache == null) {
            callback.onEntry(null);
            return;
        }
        HashMap entries = (HashMap) cache.entries;
        String key = this.key;
        // An absent key and a key mapped to null both give null; a value of any other type would
        // fail the cast.
        callback.onEntry(entries.containsKey(key) ? (UserReportDataEntry) entries.get(key) : null);
    }
}
