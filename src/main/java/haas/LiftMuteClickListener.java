/*
 * Lets the whole row act as the switch. Toggling fires the switch's checked-change listener, so
 * the presenter learns of the change through that listener, not through this one.
 */
package haas;

import android.view.View;

import jp.co.weltalin.android.emg.ui.settings.LiftMuteSettingsActivity;

/** A tap on the lift row turns its switch over (the switch's listener does the rest). */
public final class LiftMuteClickListener implements View.OnClickListener {
    public final LiftMuteSettingsActivity activity;
    public final int kind;

    public LiftMuteClickListener(LiftMuteSettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.binding.liftSwitch.toggle();
    }
}
