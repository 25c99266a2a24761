/*
 * Pairs the area settings screen with its voice UI controller, so both travel together to the code
 * that runs a picked hint. It only holds them.
 */
package haas;

import jp.co.weltalin.android.emg.view.AreaSettingsActivity;

/** The area screen (target) and its voice UI controller (context), handed on with a picked hint. */
public final class HintExecCallback {
    public final AreaSettingsActivity target;
    public final VoiceUiController context;

    public HintExecCallback(AreaSettingsActivity target, VoiceUiController context) {
        this.target = target;
        this.context = context;
    }
}
