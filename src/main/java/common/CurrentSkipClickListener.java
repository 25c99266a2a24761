/*
 * Ends the current-location step without location notices: the tap is logged as location/nextbtn,
 * the setting is stored off, back is turned off and the area step opens.
 */
package common;

import android.view.View;

import haas.AnalyticsLogger;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/** The current-location step's skip button: the setting is stored off and the area step opens. */
public final class CurrentSkipClickListener implements View.OnClickListener {
    private final WelcomeCurrentActivity activity;

    public CurrentSkipClickListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The checked flag is shared with the OK listeners, so after either button has chosen,
        // another tap on skip does nothing, not even a log.
        if (WelcomeCurrentActivity.isLocationChecked(this.activity)) {
            return;
        }
        AnalyticsLogger.logClick(this.activity.customLogSender, "location", "nextbtn", "0", null);
        WelcomeCurrentActivity.markLocationChecked(this.activity);
        WelcomeCurrentActivity.saveLocationSettingFor(this.activity, false);
        WelcomeCurrentActivity.disableBackKey(this.activity);
        WelcomeCurrentActivity.goToAreaSetting(this.activity);
    }
}
