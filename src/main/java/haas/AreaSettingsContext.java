/*
 * Pairs an AreaSettingsActivity with a VoiceUiScreen so both travel as one immutable value.
 */
package haas;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

public final class AreaSettingsContext {
    public final AreaSettingsActivity activity;
    public final VoiceUiScreen settings;

    public AreaSettingsContext(AreaSettingsActivity activity, VoiceUiScreen settings) {
        this.activity = activity;
        this.settings = settings;
    }
}
