/*
 * Holds at most one MediaPlayer. play releases the current player before building the next one,
 * and release frees the player and clears the field. A player is stored only after it has started,
 * so a failed setup leaves the field null.
 */
package haas;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound effect of a page (the drill's sounds from the app's raw resources); one sound
 * at a time, released when the screen stops.
 */
public final class RingtonePlayer {
    public final Context context;
    public MediaPlayer player;

    public RingtonePlayer(Context context) {
        this.context = context;
    }

    /** Plays uri on the given audio stream from position (ms); a sound that can't be read is skipped. */
    public void play(Context context, Uri uri, int streamType, int position, boolean looping) {
        // Frees the previous sound first, so one instance never plays two sounds at once.
        release(context);
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // setLegacyStreamType maps a stream constant such as AudioManager.STREAM_ALARM onto
            // audio attributes.
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(streamType).build());
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setLooping(looping);
            // prepare blocks the calling thread until the sound is loaded.
            mediaPlayer.prepare();
            mediaPlayer.seekTo(position);
            mediaPlayer.start();
            this.player = mediaPlayer;
        } catch (Exception e) {
            Logger.log(e);
            // The new player is freed on failure; the field is already null from the release at
            // the start.
            mediaPlayer.release();
        }
    }

    public void release(Context context) {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }
}
