/*
 * AES helpers for stored data. encrypt uses AES/CBC/PKCS5Padding with an IV chosen by the cipher
 * and returns the (IV, ciphertext) pair that decrypt takes back with the same key. generateKey
 * makes a 256-bit key, and getBlockSize reports the cipher's block size. Setup failures are
 * rethrown as the unchecked CipherException, while a padding failure in decrypt reaches the caller
 * as BadPaddingException.
 */
package jp.co.weltalin.yconnect.data.cipher;

import android.util.Pair;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
    public static byte[] decrypt(byte[] secret, Pair<byte[], byte[]> input) throws BadPaddingException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // input.first must be the IV that encrypt returned and secret the key used there; a
            // wrong key or corrupted data usually surfaces as BadPaddingException from doFinal.
            cipher.init(Cipher.DECRYPT_MODE,
                        new SecretKeySpec(secret, "AES"),
                        new IvParameterSpec(input.first));
            return cipher.doFinal(input.second);
        } catch (NoSuchAlgorithmException | InvalidKeyException
                | InvalidAlgorithmParameterException | NoSuchPaddingException
                | IllegalBlockSizeException e) {
            throw new CipherException(e);
        }
    }

    public static Pair<byte[], byte[]> encrypt(byte[] secret, byte[] cleartext) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // No IV is passed, so the provider generates a random one; getIV must be read from
            // this same cipher after init and kept with the ciphertext, or decryption is
            // impossible.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(secret, "AES"));
            return new Pair<>(cipher.getIV(),
                                cipher.doFinal(cleartext));
        } catch (NoSuchAlgorithmException | InvalidKeyException | NoSuchPaddingException
                | BadPaddingException | IllegalBlockSizeException e) {
            throw new CipherException(e);
        }
    }

    public static byte[] generateKey() {
        SecureRandom sr;
        KeyGenerator kgen;
        try {
            sr = SecureRandom.getInstance("SHA1PRNG");
            sr.setSeed(UUID.randomUUID().toString().getBytes(Charset.forName("UTF-8")));
            kgen = KeyGenerator.getInstance("AES");
        } catch (NoSuchAlgorithmException e) {
            throw new CipherException(e);
        }
        // 256 is the key length in bits, giving a 32-byte encoded key.
        kgen.init(256, sr);
        return kgen.generateKey().getEncoded();
    }

    public static int getBlockSize() {
        Cipher cipher;
        try{
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        }catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new CipherException(e);
        }
        // AES has a fixed 16-byte block, so this returns 16.
        return cipher.getBlockSize();
    }
}
