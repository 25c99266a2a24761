/*
 * Links an AreaInfoLoadTask search to the area screen. On completion it passes the task's result
 * list; on error it reports a search error.
 */
package haas;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/** Hands the area search's results (or its failure) for a query to the area screen's presenter. */
public final class AreaLoadCallback implements AreaLoadListenerHolder.DownloadListener {
    public final AreaSettingsActivity activity;
    public final String query;
    public final AreaInfoLoadTask task;

    public AreaLoadCallback(AreaSettingsActivity activity, String query, AreaInfoLoadTask task) {
        this.activity = activity;
        this.query = query;
        this.task = task;
    }

    @Override
    public final void onComplete() {
        ArrayList list = task.areaList;
        // A null result becomes an empty list, so the presenter always receives a list and shows
        // no areas.
        activity.presenter.showAreas(list != null ? list : new ArrayList());
    }

    @Override
    public final void onError(int resultCode, int httpStatus) {
        // The result code and HTTP status are not passed on; the presenter receives a null
        // message.
        activity.presenter.onSearchError(null);
    }
}
