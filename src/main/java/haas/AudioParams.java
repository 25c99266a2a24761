/*
 * Passes codec and sampleRate to TextJoiner.checkValue, each under its own name, before storing
 * them.
 */
package haas;

public final class AudioParams {
    public final int codec;
    public final int sampleRate;

    public AudioParams(int codec, int sampleRate) {
        TextJoiner.checkValue(codec, "codec");
        TextJoiner.checkValue(sampleRate, "sampleRate");
        this.codec = codec;
        this.sampleRate = sampleRate;
    }
}
