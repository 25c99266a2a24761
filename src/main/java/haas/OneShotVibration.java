/*
 * Builds a single vibration that lasts the given number of milliseconds.
 */
package haas;

import android.os.VibrationEffect;

/** A one-shot vibration of the given length at the device's default strength (API 26+). */
public final class OneShotVibration {
    private OneShotVibration() {
    }

    public static VibrationEffect create(long milliseconds) {
        // createOneShot throws IllegalArgumentException when milliseconds is zero or negative.
        return VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }
}
