/*
 * Forwards every checked change to the presenter. This includes changes made in code, such as
 * LiftMuteClickListener's toggle, so the presenter hears each one once.
 */
package haas;

import android.widget.CompoundButton;

import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;

/** Hands the lift switch's new value to the screen's presenter. */
public final class LiftMuteCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final LiftMuteSettingsActivity activity;

    public LiftMuteCheckedListener(LiftMuteSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        activity.presenter.onCheckedChanged(isChecked);
    }
}
