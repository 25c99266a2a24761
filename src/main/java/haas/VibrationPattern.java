/*
 * DEFAULT is in Android's vibration-pattern form: wait 0 ms, vibrate 500, pause 250, vibrate 500,
 * for 1250 ms in all.
 */
package haas;

/** The vibration of an alert notification: off, then on/off pulses, in milliseconds. */
public final class VibrationPattern {
    public static final long[] DEFAULT = {0L, 500L, 250L, 500L};

    private VibrationPattern() {
    }
}
