/*
 * Small static steps: combine does one hash round, the append helpers finish a StringBuilder, and
 * the audio helpers derive a frame size and a rate text.
 */
package haas;

/** Steps of data class hashCode/toString and small audio helpers reached under this name. */
public final class HashCodeUtil {
    private HashCodeUtil() {
    }

    /** One hash step: (hash + value) times the multiplier. */
    public static int combine(int value, int hash, int multiplier) {
        // For example, combine(5, 7, 31) = (7 + 5) * 31 = 372; int overflow wraps around.
        return (hash + value) * multiplier;
    }

    public static int addIntHash(int value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }

    public static String appendObjectAndChar(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        // Returns the whole text built so far, so it belongs after the last field only.
        return sb.toString();
    }

    public static String appendLast(StringBuilder sb, Object value, char close) {
        return appendObjectAndChar(sb, value, close);
    }

    /** Samples in one 100 ms audio frame at the sample rate (1600 at 16 kHz). */
    public static int frameSize(int sampleRate) {
        // Integer division: 44100 gives 4410 and 8000 gives 800.
        return sampleRate / 10;
    }

    /** The sample rate as the text the recognizer config sends. */
    public static String nameOf(int sampleRate) {
        return String.valueOf(sampleRate);
    }
}
