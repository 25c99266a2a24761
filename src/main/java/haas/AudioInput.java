/*
 * Describes a closable audio source that can be flushed, read in buffers of a given size and asked
 * for its AudioFormat.
 */
package haas;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface AudioInput extends Closeable {
    void flush();

    AudioInput format();

    final class AudioFormat {
        public final int sampleBit;
        public final int sampleRate;

        /**
         * Takes the rate first and then the bit depth, and checks each with Checks.requireValid
         * before storing it.
         */
        public AudioFormat(int sampleRate, int sampleBit) {
            Checks.requireValid(sampleRate, "sampleRate");
            Checks.requireValid(sampleBit, "sampleBit");
            this.sampleRate = sampleRate;
            this.sampleBit = sampleBit;
        }
    }

    ByteBuffer readBuffer(int size);

    AudioFormat config();
}
