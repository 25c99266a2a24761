/*
 * Hashes each name with SHA-256 over its UTF-8 bytes and writes the 32-byte digest as 64
 * lower-case hex characters, so every stored name has the same length.
 */
package haas;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The key namers of the secured preferences. */
public final class KeyNamers {
    private KeyNamers() {
    }

    /** Names are stored as the lower-case hex of their SHA-256, as the stored key file is named. */
    public static final KeyNamer DEFAULT = new KeyNamer() {
        @Override
        public String encode(String name) {
            try {
                // A null name throws NullPointerException from getBytes.
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(name.getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (byte b : digest) {
                    // b & 0xff turns a negative byte such as -1 into 255, so %02x prints "ff"; the
                    // zero padding turns 10 into "0a".
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform is required to support SHA-256, so this is not expected to
                // happen; if it does, it is rethrown unchecked.
                throw new IllegalStateException(e);
            }
        }
    };
}
