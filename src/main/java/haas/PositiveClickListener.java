/*
 * Handles the confirmation's positive button in three steps. It logs the click, sets the
 * activity's notification status to 0, and writes that value into the "userSettings" preferences.
 * The value is written through the application context.
 */
package haas;

import android.content.Context;
import android.content.DialogInterface;

import jp.co.weltalin.android.emg.view.DialogShowSettingsActivity;

/**
 * The OK button of the popup-display screen's confirmation (SettingsSwitchListener): the switch was
 * turned off, so the popup display is stored as off (status 0 under "dialog_off_screen_on", which
 * EventTextUtil reads).
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final DialogShowSettingsActivity activity;
    /** The listener's kind as the caller gives it (1: the popup-display switch). */
    public final int kind;

    public PositiveClickListener(DialogShowSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogShowSettingsActivity activity = this.activity;
        // The click is logged with "0", the value the switch is being set to.
        AnalyticsLogger.logClick(activity.customLogSender, "set", "switch", "0", null);
        // The activity's field is set first, and the stored value is then read from that field, so
        // the two always match.
        activity.notificationStatus = 0;
        Context context = activity.getApplicationContext();
        new PrefStore(context, "userSettings").putInt(activity.notificationStatus, "dialog_off_screen_on");
    }
}
