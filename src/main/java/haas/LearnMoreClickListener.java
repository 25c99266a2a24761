/*
 * Opens the system notification settings page of one fixed channel when the view it is attached to
 * is tapped.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;

/** The lift screen's button: opens the system settings of the lift channel ("emg_channel_lift"). */
public final class LearnMoreClickListener implements View.OnClickListener {
    public final LiftMuteSettingsActivity activity;
    public final int kind;

    public LearnMoreClickListener(LiftMuteSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The channel id is a literal, so every tap leads to the same settings page.
        EventTextUtil.openChannelSettings(activity, "emg_channel_lift");
    }
}
