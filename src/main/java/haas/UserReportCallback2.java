/*
 * Receives one UserReportDataEntry on each onReport call.
 */
package haas;

import jp.co.weltalin.android.emg.data.UserReportDataEntry;

public interface UserReportCallback2 {
    void onReport(UserReportDataEntry reportDataEntry);
}
