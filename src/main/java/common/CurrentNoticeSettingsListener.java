/*
 * Sends the user from the location-off notice to the system's location settings, and logs that as
 * locdlg/okbtn.
 */
package common;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import haas.AnalyticsLogger;
import jp.co.weltalin.android.emg.view.WelcomeCurrentActivity;

/**
 * The location-off notice's button toward the settings: the system's location settings open with
 * request code 1003, whose result the step checks again (onActivityResult).
 */
public final class CurrentNoticeSettingsListener implements DialogInterface.OnClickListener {
    private final WelcomeCurrentActivity activity;

    public CurrentNoticeSettingsListener(WelcomeCurrentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AnalyticsLogger.logClick(this.activity.customLogSender, "locdlg", "okbtn", "0", null);
        // Starting for a result lets the step see the return from settings and check location
        // again. The code 1003 must match what the step's onActivityResult looks for.
        this.activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1003);
    }
}
