/*
 * Exposes one codec whose decrypt returns its input array itself and whose string encoding is
 * plain Base64.
 */
package haas;

import android.util.Base64;

/** Codec that passes bytes through unchanged and encodes strings as Base64. */
public final class PassthroughCodec {
    public static final CodecBase IDENTITY = new CodecBase() {
        @Override
        public final byte[] decrypt(byte[] bytes) {
            return bytes;
        }

        @Override
        public final byte[] decryptFromString(String encoded) {
            // Decoding a string is left to the shared CodecBase.Holder helper, which is given this
            // codec.
            return CodecBase.Holder.decryptFromString(this, encoded);
        }

        @Override
        public final String encryptToBase64(byte[] input) {
            return Base64.encodeToString(input, Base64.DEFAULT);
        }
    };

}
