/*
 * Holds the voice UI's config and a VibrationSoundPlayer built for the given activity; both fields
 * are fixed at construction, so one helper serves one activity.
 */
package haas;

import android.app.Activity;

import jp.co.weltalin.android.voice.ui.VoiceConfig;

/** The voice panel's settings and the player of its jingles and vibrations. */
public final class VoiceSoundHelper {
    public final VoiceConfig config;
    public final VibrationSoundPlayer player;

    public VoiceSoundHelper(Activity activity, VoiceConfig config) {
        this.config = config;
        this.player = new VibrationSoundPlayer(activity);
    }
}
