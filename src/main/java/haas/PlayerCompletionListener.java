/*
 * When playback completes, the finished player is always released. Only if it is the helper's
 * current static player are that reference cleared, the sound settings restored and the shared
 * instance dropped, so an older player finishing leaves the current playback's state alone.
 */
package haas;

import android.media.MediaPlayer;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final EmergencySoundHelper owner;

    public PlayerCompletionListener(EmergencySoundHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        EmergencySoundHelper emergencySoundHelper = this.owner;
        emergencySoundHelper.getClass();
        if (EmergencySoundHelper.mediaPlayer == mediaPlayer) {
            EmergencySoundHelper.mediaPlayer = null;
            emergencySoundHelper.restoreSoundSettings();
            EmergencySoundHelper.instance = null;
        }
        mediaPlayer.release();
    }
}
