/*
 * Sets a stream's volume for playback and returns the previous level so the caller can put it
 * back.
 */
package haas;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeRestorer extends LambdaBase implements UnaryFunction {
    public final AudioManager audioManager;
    public final int streamType;
    public final Context context;
    public final int volumeFraction;

    public VolumeRestorer(AudioManager audioManager, int i, Context context, int i2) {
        super(1);
        this.audioManager = audioManager;
        this.streamType = i;
        this.context = context;
        this.volumeFraction = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        int volume;
        CatchingScope scope = (CatchingScope) obj;
        NullChecks.requireParameter("$this$runCatchingAndFailedLog", scope);
        AudioManager audioManager = this.audioManager;
        int i = this.streamType;
        int streamVolume = audioManager.getStreamVolume(i);
        // With the headset flag set the volume drops to 1, whatever the fraction.
        if (new PrefStore(this.context, "headset").prefs.getBoolean("headset_is_set", false)) {
            volume = 1;
        } else {
            // volumeFraction is out of 5 steps of the maximum volume
            volume = audioManager.getStreamMaxVolume(i) * this.volumeFraction / 5;
        }
        // Flags 0 change the volume without showing any system UI.
        audioManager.setStreamVolume(i, volume, 0);
        // The level read before the change is returned boxed for the later restore.
        return Integer.valueOf(streamVolume);
    }
}
