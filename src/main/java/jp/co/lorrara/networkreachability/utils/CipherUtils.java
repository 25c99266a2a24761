/*
 * Encodes and decodes strings by XOR-ing their UTF-8 bytes with a fixed repeating key and carrying
 * the result as Base64 text, so decrypt undoes encrypt for any non-empty input.
 */
package jp.co.lorrara.networkreachability.utils;

import android.text.TextUtils;
import android.util.Base64;

/**
 * 暗号、復号のユーティリティクラス
 *
 */
public abstract class CipherUtils {
    // XOR暗号の鍵
    private static final String SALT = "0123456789012345";

    /**
     * 復号
     *
     * @param base64Text 暗号化文字列
     * @return 復号済みの文字列
     */
    public static String decrypt(String base64Text) {
        // Null or empty input is returned as is, without touching the key.
        if (TextUtils.isEmpty(base64Text)) {
            return base64Text;
        }
        // AppPrefs catches this IllegalArgumentException; Base64.decode throws the same type on
        // malformed input.
        if (TextUtils.isEmpty(SALT)) {
            throw new IllegalArgumentException();
        }

        byte[] bytesToDecrypt = Base64.decode(base64Text, Base64.DEFAULT);
        byte[] keyBytes = SALT.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] decryptedBytes = new byte[bytesToDecrypt.length];
        for (int i = 0; i < bytesToDecrypt.length; i++) {
            // Key bytes repeat by index: with a 16-byte key, input byte 17 is XOR-ed with key byte
            // 1.
            decryptedBytes[i] = (byte) (bytesToDecrypt[i] ^ keyBytes[i % keyBytes.length]);
        }

        return new String(decryptedBytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * 暗号化
     *
     * @param clearText 平文
     * @return 暗号化された文字列
     */
    public static String encrypt(String clearText) {
        if (TextUtils.isEmpty(clearText)) {
            return clearText;
        }

        if (TextUtils.isEmpty(SALT)) {
            throw new IllegalArgumentException();
        }

        byte[] bytesToEncrypt = clearText.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] keyBytes = SALT.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        byte[] cipherBytes = new byte[bytesToEncrypt.length];
        for (int i = 0; i < bytesToEncrypt.length; i++) {
            cipherBytes[i] = (byte) (bytesToEncrypt[i] ^ keyBytes[i % keyBytes.length]);
        }
        // Base64.DEFAULT wraps long lines and ends the text with a newline, which decode with the
        // same flag accepts.
        byte[] encryptedBytes = Base64.encode(cipherBytes, Base64.DEFAULT);
        String encryptedText = new String(encryptedBytes, java.nio.charset.StandardCharsets.UTF_8);

        return encryptedText;
    }
}
