/*
 * Holds the standard Base64 alphabet as UTF-8 bytes, where the index of each byte is the 6-bit
 * value it encodes.
 */
package haas;

public final class Base64Alphabets {

    public static final byte[] STANDARD_ALPHABET;

    static {
        STANDARD_ALPHABET = ByteSequence.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteSequence.Companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
