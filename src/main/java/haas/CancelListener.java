/*
 * Puts a switch back on when its dialog is cancelled.
 */
package haas;

import android.content.DialogInterface;
import android.widget.Switch;

/**
 * The popup-display screen's confirmation dismissed without an answer (SettingsSwitchListener): the
 * switch goes back on, as with its cancel button.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Switch switchView;

    public CancelListener(Switch switchView) {
        this.switchView = switchView;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Sets the switch on whatever its current state; any change listener on the switch runs
        // only if this actually changes the state.
        switchView.setChecked(true);
    }
}
