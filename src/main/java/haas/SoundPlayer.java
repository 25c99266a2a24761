/*
 * A sound playback contract: play starts a URI at a given volume and output, optionally looping,
 * and reports success; stop takes a context.
 */
package haas;

import android.content.Context;
import android.net.Uri;

/** A player of the alert sounds: EmergencySoundHelper's play, isPlaying and stop. */
public interface SoundPlayer {
    boolean play(Context context, Uri uri, int volume, int soundOut, boolean looping);

    boolean isPlaying();

    void stop(Context context);
}
