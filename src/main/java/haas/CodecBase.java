/*
 * Defines the encrypt and decrypt contract of the secured preferences, where encrypted bytes
 * travel as Base64 text. Holder gives every implementation one shared decryptFromString, so the
 * Base64 step and its failure rules are the same for every codec.
 */
package haas;

import android.util.Base64;

/**
 * A two-way codec of the secured preferences: encrypts bytes to Base64 text and decrypts them back.
 * The AES codec (a SecretKey target), the RSA codec of a key-store pair and the identity codec
 * implement it.
 */
public interface CodecBase {
    /** The input encrypted and Base64-encoded, or null when it can't be encrypted. */
    String encryptToBase64(byte[] input);

    /** The input decrypted, or null when it can't be decrypted. */
    byte[] decrypt(byte[] input);

    /** Base64 text written by encryptToBase64, decoded and decrypted. */
    byte[] decryptFromString(String encoded);

    /** The shared body of decryptFromString. */
    final class Holder {
        private Holder() {
        }

        /** Null text, or text that is not Base64, gives null. */
        public static byte[] decryptFromString(CodecBase codec, String encoded) {
            if (encoded == null) {
                return null;
            }
            byte[] bytes;
            try {
                bytes = Base64.decode(encoded, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return null;
            }
            return codec.decrypt(bytes);
        }
    }
}
