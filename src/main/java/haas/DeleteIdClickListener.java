/*
 * On a tap it logs a click with "account", "delete", "0" and no parameter map. It then starts the
 * deletion activity, built against the application context, from the settings activity.
 */
package haas;

import android.content.Intent;
import android.view.View;

import jp.co.weltalin.android.emg.view.SettingsActivity;
import jp.co.weltalin.yconnect.sso.DeleteIdActivity;

/**
 * The settings screen's ID deletion row (kind 5 of the R8-merged ClickHandler): logs the click,
 * then opens the SDK's ID deletion screen.
 */
public final class DeleteIdClickListener implements View.OnClickListener {
    public final SettingsActivity settingsActivity;

    public DeleteIdClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsLogger.logClick(settingsActivity.customLogSender, "account", "delete", "0", null);
        // Starting from the activity rather than from the application context means no new-task
        // flag is needed.
        settingsActivity.startActivity(new Intent(settingsActivity.getApplicationContext(), DeleteIdActivity.class));
    }
}
