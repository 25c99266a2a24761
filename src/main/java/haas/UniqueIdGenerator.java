/*
 * Builds a 22-character URL-safe ID from a random UUID. The UUID's 16 bytes plus a copy of the
 * first byte are Base64 encoded without padding, after the first byte's high nibble is forced to
 * 0111.
 */
package haas;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * ユニークなIDを生成するためのクラスです。
 */
public final class UniqueIdGenerator {
    public static final byte VERSION_BITS =
        Byte.parseByte("01110000", 2);
    public static final byte VARIANT_MASK =
        Byte.parseByte("00001111", 2);

    /**
     * UUIDからIDを生成します。
     * @return IDの文字列(22桁かつURLとして使用可能な文字列です)
     */
    public static String generateId() {
        final UUID uuid = UUID.randomUUID();
        // 17 bytes encode to 23 characters (136 bits at 6 bits per character). Keeping 22
        // characters keeps 132 bits, so only the top 4 bits of the copied byte survive.
        final ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);

        byteBuffer.putLong(uuid.getMostSignificantBits());
        byteBuffer.putLong(uuid.getLeastSignificantBits());

        // 第一バイトを最終バイトにコピーしています
        final byte[] bytesWith17Elements = byteBuffer.array();
        final byte firstByte = bytesWith17Elements[0];
        bytesWith17Elements[16] = firstByte;

        // 第一バイトの上位4ビットを0111に置き換えています
        bytesWith17Elements[0] = (byte) (VERSION_BITS | (VARIANT_MASK & firstByte));
        // Byte 0 now lies between 0x70 and 0x7F, so its top six bits are 011100 to 011111 and the
        // ID always starts with c, d, e or f.
        final byte[] base64Encoded = Base64.encode(bytesWith17Elements, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);

        // 先頭の22文字だけを使用しています
        final String fid = new String(base64Encoded, Charset.defaultCharset());
        final String encodedUuid = fid.substring(0, 22);

        return encodedUuid;
    }
}
