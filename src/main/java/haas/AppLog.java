/*
 * Writes tagged logcat lines at fixed levels, and stores or loads an AES key in a private
 * preferences file, its entry named through KeyNamers and its bytes passed through a codec.
 */
package haas;

import android.content.Context;
import android.util.Log;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import java.util.Collections;
import java.util.List;

/** Tagged logcat lines, and the small helpers the decompiled callers reach under this name. */
public final class AppLog {
    /** Which of the merged helpers this instance stood for in its caller. */
    public final int kind;

    public AppLog(int kind) {
        this.kind = kind;
    }

    public static void log(String tag, String message) {
        // log and debug both write at debug level.
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }

    /** The file the secured preferences' AES key is stored in (resetKey clears it). */
    static final String KEY_FILE = "92f758baf7763fc017f305c763b590483a3d9dea19fd5702e668911d903447d4";

    /** The stored AES key read through the codec it was stored with, or null when none is stored or it can't be read. */
    public static SecretKey loadKey(Context context, CodecBase codec) {
        String stored = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE).getString(KeyNamers.DEFAULT.encode("key"), null);
        byte[] key = stored == null ? null : codec.decryptFromString(stored);
        // SecretKeySpec throws IllegalArgumentException for an empty array; any other length
        // passes here, and one AES rejects fails only when a cipher uses the key.
        return key == null ? null : new SecretKeySpec(key, "AES");
    }

    /** Stores the AES key through the codec (the key-store pair's, or the identity codec). */
    public static void storeKey(Context context, CodecBase codec, SecretKey key) {
        context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE).edit()
                .putString(KeyNamers.DEFAULT.encode("key"), codec.encryptToBase64(key.getEncoded())).commit();
    }

    /** A one-element list. */
    public static <T> List<T> single(T element) {
        // The list can't be changed; adding or removing throws UnsupportedOperationException.
        return Collections.singletonList(element);
    }
}
