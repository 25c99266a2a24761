package haas;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * The AES/CBC codec of the secured preferences: app-map's merged AppServiceHolder built with a
 * SecretKey target (which stays out of the build with its other kinds). The IV is written before
 * the ciphertext; any failure gives null. When AppServiceHolder comes in, the start takes it.
 */
public final class SecretKeyCodec implements CodecBase {
    public final SecretKey key;

    public SecretKeyCodec(SecretKey key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] base) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] body = cipher.doFinal(base);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(cipher.getIV());
            out.write(body);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String encryptToBase64(byte[] base) {
        byte[] encrypted = encrypt(base);
        return encrypted == null ? null : Base64.encodeToString(encrypted, 0);
    }

    @Override
    public byte[] decrypt(byte[] base) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            int blockSize = cipher.getBlockSize();
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(Arrays.copyOfRange(base, 0, blockSize)));
            return cipher.doFinal(Arrays.copyOfRange(base, blockSize, base.length));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] decryptFromString(String base) {
        return CodecBase.Holder.decryptFromString(this, base);
    }
}
