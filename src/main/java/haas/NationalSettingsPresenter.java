/*
 * Keeps the national-alert switch state for its screen and decides what leaving does. The
 * constructor turns the stored code into the start value, and onSwitchChanged stores and logs each
 * move. onBackRequested closes the screen, or starts the save when the value differs from the
 * start.
 */
package haas;

import android.content.Context;

import jp.co.weltalin.android.emg.ui.settings.NationalSettingsActivity;

/**
 * State of the national-alert settings screen: the stored value ("national" in userSettings, 1 =
 * on) at the start, the switch's current value, whether a save (AreaStore.registerAreas) runs, and
 * whether the screen still shows (active) so the save's callbacks may touch it.
 */
public final class NationalSettingsPresenter {
    public final NationalSettingsActivity activity;
    public boolean initialValue;
    public boolean currentValue;
    public boolean saving;
    public boolean active = true;

    public NationalSettingsPresenter(NationalSettingsActivity activity, int nationalCode) {
        this.activity = activity;
        // Only code 1 means on; 0, 2 or any other value starts the switch off.
        this.initialValue = nationalCode == 1;
        this.currentValue = this.initialValue;
    }

    /** The switch moved: the value is stored at once and sent when the screen is left. */
    public void onSwitchChanged(boolean isChecked) {
        this.currentValue = isChecked;
        // commit() writes synchronously, so the preference is stored before the click is logged.
        activity.getSharedPreferences("userSettings", Context.MODE_MULTI_PROCESS).edit()
                .putInt("national", isChecked ? 1 : 0).commit();
        AnalyticsLogger.logClick(activity.customLogSender, "set", "switch", isChecked ? "1" : "0", null);
    }

    /** Back or up: an unsaved change is sent first (the screen closes when it ends); else it closes. */
    public void onBackRequested() {
        // While a save runs, further back presses are ignored, so a second save can't start.
        if (saving) {
            return;
        }
        // This compares with the start value, not with whether the switch moved. Going off, on,
        // then off again gives false == false, and the screen just closes.
        if (currentValue != initialValue) {
            saving = true;
            activity.showProgressDialog("\u767b\u9332\u4e2d", false, null);
            activity.showConfirmDialog();
        } else {
            activity.finish();
        }
    }
}
