/*
 * Handles the notification switch on a settings screen. Turning it on logs the click, sets
 * notificationStatus to 1 and saves it at once under "dialog_off_screen_on" in the "userSettings"
 * preferences. Turning it off saves nothing here. Instead it opens a confirmation dialog whose OK
 * listener gets the activity, while the negative-button and cancel listeners get the switch view.
 */
package haas;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import jp.co.weltalin.android.emg.view.DialogShowSettingsActivity;

public final class SettingsSwitchListener
implements CompoundButton.OnCheckedChangeListener {
    public final DialogShowSettingsActivity activity;

    public SettingsSwitchListener(DialogShowSettingsActivity dialogShowSettingsActivity) {
        this.activity = dialogShowSettingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean bl) {
        DialogShowSettingsActivity activity = this.activity;
        if (bl) {
            int n = DialogShowSettingsActivity.DEFAULT_STATE;
            AnalyticsLogger.logClick(activity.customLogSender, "set", "switch", "1", null);
            activity.notificationStatus = 1;
            Context context = activity.getApplicationContext();
            n = activity.notificationStatus;
            // The value is read back from the field, so what is stored is the 1 just set.
            new PrefStore(context, "userSettings").putInt(n, "dialog_off_screen_on");
            return;
        }
        Switch switchView = activity.binding.switchView;
        // The negative-button and cancel listeners both hold the switch view, so dismissing the
        // dialog either way can act on the switch itself.
        new AlertDialog.Builder(activity).setTitle("\u78ba\u8a8d").setMessage(activity.getString(2131886302)).setPositiveButton("OK", new PositiveClickListener(activity, 1)).setNegativeButton("\u30ad\u30e3\u30f3\u30bb\u30eb", new NegativeClickListener(switchView, 0)).setOnCancelListener(new CancelListener(switchView)).show();
    }
}
