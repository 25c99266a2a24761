/*
 * On click, logs the strings status, notinum and 0 through the settings screen's log sender, then
 * opens SelectSettingsActivity.
 */
package haas;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.emg.view.SelectSettingsActivity;
import jp.co.weltalin.android.emg.view.SettingsActivity;

public final class OpenSelectSettingsClickListener extends BaseClickListener {
    public final SettingsActivity settingsActivity;

    public OpenSelectSettingsClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClickSafe(View view) {
        SettingsActivity activity = settingsActivity;
        AnalyticsLogger.logClick(activity.customLogSender, "status", "notinum", "0", null);
        // The intent is built with the application context but started from the activity, so it
        // needs no new-task flag.
        Intent intent = new Intent(activity.getApplicationContext(), SelectSettingsActivity.class);
        activity.startActivity(intent);
    }
}
