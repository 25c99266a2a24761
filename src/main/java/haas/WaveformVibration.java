/*
 * Passes -1 as the repeat index to VibrationEffect.createWaveform, which is what keeps the pattern
 * from looping.
 */
package haas;

import android.os.VibrationEffect;

/** A vibration that follows the pattern (off/on lengths) once, without repeating (API 26+). */
public final class WaveformVibration {
    private WaveformVibration() {
    }

    public static VibrationEffect create(long[] pattern) {
        return VibrationEffect.createWaveform(pattern, -1);
    }
}
