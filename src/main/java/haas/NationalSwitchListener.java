/*
 * Forwards each change of the national-alert switch to the settings screen's presenter.
 */
package haas;

import android.widget.CompoundButton;

import jp.co.weltalin.android.emg.ui.settings.NationalSettingsActivity;

/** Hands the national-alert switch's new value to the screen's presenter. */
public final class NationalSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NationalSettingsActivity activity;

    public NationalSwitchListener(NationalSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The presenter is read at each change, so it must be set on the activity before the
        // switch can fire.
        activity.presenter.onSwitchChanged(isChecked);
    }
}
