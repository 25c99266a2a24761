/*
 * Reports availability when any post report has type flood_disaster with situation type 10; an
 * empty array yields false.
 */
package haas;

import jp.co.weltalin.android.emg.data.LifelineReports;

public final class FloodReportChecker implements Availability {

    public final LifelineReports.Report[] reports;

    public FloodReportChecker(LifelineReports.Report[] reports) {
        // A null array is rejected here, so isAvailable can iterate without a null check.
        Checks.checkParameterNotNull("postReports", reports);
        this.reports = reports;
    }

    @Override
    public final boolean isAvailable() {
        for (LifelineReports.Report report : reports) {
            if (Checks.areEqual(report.getReportType(), "flood_disaster")) {
                if (report.getSituationType() == 10) {
                    return true;
                }
            }
        }
        return false;
    }
}
