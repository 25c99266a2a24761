/*
 * Ends the current-location step with location notices off, after the user has acknowledged that
 * no location was set.
 */
package common;

import android.content.DialogInterface;

import haas.AnalyticsLogger;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/**
 * The "current location not set" notice's OK: the setting is stored off and the area step opens
 * (it can be turned on later in the settings).
 */
public final class CurrentNotSelectedOkListener implements DialogInterface.OnClickListener {
    private final WelcomeCurrentActivity activity;

    public CurrentNotSelectedOkListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logClick(this.activity.customLogSender, "errdlg", "okbtn", "0", null);
        // Marking the choice first makes the OK and skip listeners ignore any tap that arrives
        // while the step is leaving. The setting is then stored as false, and back is turned off
        // before the area step opens.
        WelcomeCurrentActivity.markLocationChecked(this.activity);
        WelcomeCurrentActivity.saveLocationSettingFor(this.activity, false);
        WelcomeCurrentActivity.disableBackKey(this.activity);
        WelcomeCurrentActivity.goToAreaSetting(this.activity);
    }
}
