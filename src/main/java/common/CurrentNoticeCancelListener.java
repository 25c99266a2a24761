/*
 * Handles declining the notice that location services are off. The decline is logged as
 * locdlg/cnclbtn, and then the step shows the "location not set" notice, whose OK stores the
 * setting off.
 */
package common;

import android.content.DialogInterface;

import haas.AnalyticsLogger;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** The location-off notice declined: the step says the current location was not set. */
public final class CurrentNoticeCancelListener implements DialogInterface.OnClickListener {
    private final WelcomeCurrentActivity activity;

    public CurrentNoticeCancelListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logClick(this.activity.customLogSender, "locdlg", "cnclbtn", "0", null);
        WelcomeCurrentActivity.openLocationNotSelectedDialog(this.activity);
    }
}
