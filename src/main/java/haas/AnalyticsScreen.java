/*
 * A single holder serves two roles chosen by type: a screen view sent through the user-action
 * logger, or RSA encryption with target and value as the key pair. send, track, trackScreen and
 * sendPageView all do the same, and decryptFromString hands the string and this instance to
 * CodecBase's shared helper.
 */
package haas;

import android.util.Base64;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;

/**
 * A holder of a kind and two values, as the merged ControllerHolder keeps them. Kind 6 is a
 * screen view: target is the screen name (a format pattern when the name carries a part such as
 * "history-%s") and value the hierarchy id under which the user-action logger sends it. Kind 1
 * holds a key pair (public and private key) for the key store.
 */
public final class AnalyticsScreen implements CodecBase {
    public final int type;
    public final Object target;
    public final Object value;

    public AnalyticsScreen(int type, Object target, Object value) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    /**
     * Sends the screen view: screen_name is target filled from args, sent under value as the
     * hierarchy id on the logger's scheduler. Without a started logger (LogLevel2.init not run)
     * the view is dropped.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setTags(String... args) {
        HashMap params = new HashMap();
        // Formatting runs before the try, so a pattern with more placeholders than arguments
        // throws to the caller; with "history-%s" and "x" the name is "history-x".
        params.put("screen_name", String.format((String) target, (Object[]) args));
        try {
            LogLevel2 logger = LoggerHolder.instance;
            if (logger != null && logger.scheduler != null) {
                logger.scheduler.submit(new SessionTask(logger, params, (String) value));
            }
        } catch (Throwable t) {
            // Any failure while submitting is passed to printStackTraceIfDebug and never reaches
            // the caller.
            CoreLogUtils.printStackTraceIfDebug(t);
        }
    }

    /** Kind 1: the input encrypted with target, the public key (RSA/ECB/PKCS1), as Base64; null on failure. */
    @Override
    public String encryptToBase64(byte[] input) {
        try {
            // With PKCS#1 v1.5 padding the input can be at most the key length in bytes minus 11,
            // so a 2048-bit key takes 245 bytes.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, (PublicKey) target);
            // Flag 0 is Base64.DEFAULT, which breaks lines every 76 characters.
            return Base64.encodeToString(cipher.doFinal(input), 0);
        } catch (Exception e) {
            // Every failure, a target that is not a PublicKey or an oversized input alike, becomes
            // null.
            return null;
        }
    }

    /** Kind 1: the input decrypted with value, the private key; null on failure. */
    @Override
    public byte[] decrypt(byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, (PrivateKey) value);
            return cipher.doFinal(input);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public byte[] decryptFromString(String encoded) {
        return CodecBase.Holder.decryptFromString(this, encoded);
    }

    /** The screen view with no part to fill in. */
    public void send() {
        setTags();
    }

    public void track() {
        setTags();
    }

    public void trackScreen() {
        setTags();
    }

    public void sendPageView() {
        setTags();
    }
}
