/*
 * When the cancel button of the confirmation is pressed, puts the popup-display switch back on.
 */
package haas;

import android.content.DialogInterface;
import android.widget.Switch;

/**
 * The cancel button of the popup-display screen's confirmation (SettingsSwitchListener): the
 * switch goes back on, so nothing is turned off.
 */
public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final Switch switchView;
    /** The listener's kind as the caller gives it (0: the popup-display switch). */
    public final int kind;

    public NegativeClickListener(Switch switchView, int kind) {
        this.switchView = switchView;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // setChecked fires the switch's change listener only if the state really changes. That
        // listener may therefore run again with true.
        switchView.setChecked(true);
    }
}
