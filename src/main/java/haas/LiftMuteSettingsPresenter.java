/*
 * Keeps the lift switch's state and writes each change straight to the shared preferences, then
 * sends a click log. The activity reference is replaced on every resume through attach, so the
 * write and the log always go through the screen now shown.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;

/**
 * State of the lift (mute) settings screen: the "lift" flag of the userSettings preferences
 * (1 = alerts go to the channel that sounds in manner mode).
 */
public final class LiftMuteSettingsPresenter {
    public LiftMuteSettingsActivity activity;
    public boolean isChecked;

    public LiftMuteSettingsPresenter(LiftMuteSettingsActivity activity, boolean isChecked) {
        this.activity = activity;
        this.isChecked = isChecked;
    }

    /** The screen shows again (each resume). */
    public void attach(LiftMuteSettingsActivity activity) {
        this.activity = activity;
    }

    /** The switch moved: the flag is stored at once. */
    public void onCheckedChanged(boolean isChecked) {
        this.isChecked = isChecked;
        // commit writes synchronously before the click is logged; with isChecked true the stored
        // value is 1 and the logged value is "1".
        activity.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
                .putInt("lift", isChecked ? 1 : 0).commit();
        AnalyticsLogger.logClick(activity.customLogSender, "set", "switch", isChecked ? "1" : "0", null);
    }
}
