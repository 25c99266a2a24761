/*
 * Keeps the context given to it. addReport loads the stored report list, appends the wrapped
 * report, indexes it by uuid and saves the whole list back.
 */
package haas;

import jp.co.weltalin.android.emg.data.LifelineReports;

import android.content.Context;

/**
 * The lifeline post presenter's hold on the application context for the disaster map it opens,
 * and the store its post's answered reports are added to (LifelineResponseHandler).
 */
public final class DisasterMapConfig {
    public final Context context;

    public DisasterMapConfig(Context context) {
        this.context = context;
    }

    /** Adds one answered report to the posted reports kept in ReportStorage's file, indexed by its uuid. */
    public final void addReport(LifelineReports.Report report) {
        ReportStorage storage = ReportStorage.getInstance();
        LifelineReportList list = storage.loadReport(context);
        LifelineReportList.Report kept = new LifelineReportList.Report(report);
        list.getReports().add(kept);
        // An existing uuid keeps its first entry in the index. A duplicate is therefore still
        // appended to the list, while the index points at the earlier report.
        if (storage.reportsByKey.get(kept.getUuid()) == null) {
            storage.reportsByKey.put(kept.getUuid(), kept);
        }
        storage.saveReport(context, list);
    }
}
