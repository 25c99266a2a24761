/*
 * Keeps the bridge and a context so that, when the report entry arrives, onReport can open the
 * post fragment.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;

/**
 * The disaster map's post buttons (status post and footer post): once the report form's entry is
 * loaded, the bridge opens the post fragment with it (the member of the merged UserReportCallback
 * that did this).
 */
public final class PostReportCallback implements UserReportCallback2 {
    public final UserReportBridge bridge;
    public final Context context;

    public PostReportCallback(final UserReportBridge bridge, final Context context) {
        this.bridge = bridge;
        this.context = context;
    }

    @Override
    public void onReport(final UserReportDataEntry entry) {
        // The context used is the one given at construction, not one taken from the entry. It
        // therefore has to still be valid when the entry arrives later.
        bridge.showPostFragment(context, entry);
    }
}
