/*
 * An immutable pair: both references are final and set only by the constructor, so one value
 * carries the activity and its controller together.
 */
package haas;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/** The area screen and its voice UI controller, handed to the presenter when the voice panel hides. */
public final class VoiceUiState {
    public final AreaSettingsActivity activity;
    public final VoiceUiController controller;

    public VoiceUiState(AreaSettingsActivity activity, VoiceUiController controller) {
        this.activity = activity;
        this.controller = controller;
    }
}
