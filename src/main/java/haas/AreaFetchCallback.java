/*
 * Receives the outcome of an AreaFetchTask download and uses the task's parser to decide whether
 * the stored area table and its time are updated.
 */
package haas;

/**
 * Stores a downloaded area list in the area table; the list's time is kept (area_list) only when
 * the table was replaced, so a failed download or save is fetched again next time.
 */
public final class AreaFetchCallback implements AreaLoadListenerHolder.DownloadListener {
    public final AreaFetchTask task;
    public final PrefStore prefStore;
    public final long updateTime;

    public AreaFetchCallback(AreaFetchTask task, PrefStore prefStore, long updateTime) {
        this.task = task;
        this.prefStore = prefStore;
        this.updateTime = updateTime;
    }

    @Override
    public final void onComplete() {
        AreaListParser parser = this.task.parser;
        // Each test guards the next. A missing parser, a missing list or an empty list skips
        // replaceAreas entirely, so an empty response never clears the table.
        if (parser != null && parser.areas != null && !parser.areas.isEmpty() && EmgDataAccess.replaceAreas(parser.areas)) {
            this.prefStore.putLong(this.updateTime, "area_list");
        }
    }

    @Override
    public final void onError(int resultCode, int httpStatus) {
    }
}
