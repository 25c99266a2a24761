/*
 * Bundles two final references and has no behaviour of its own; whoever receives it reaches the
 * activity and its voice controller through these fields.
 */
package haas;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/** The area screen and its voice UI controller, handed to the presenter when the voice panel shows. */
public final class ItemPickedAction {
    public final AreaSettingsActivity activity;
    public final VoiceUiController controller;

    public ItemPickedAction(AreaSettingsActivity activity, VoiceUiController controller) {
        this.activity = activity;
        this.controller = controller;
    }
}
