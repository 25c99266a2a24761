/*
 * Base for preference stores that keep values encrypted with CipherUtil, with static helpers that
 * move values over from legacy keys. Subclasses set prefs, which every instance method reads or
 * writes, and each write is committed with apply. The migrate helpers only stage puts on an editor
 * the caller supplies, so nothing is saved until the caller applies or commits that editor.
 */
package haas;

import android.content.SharedPreferences;
import android.text.TextUtils;

import javax.crypto.BadPaddingException;

public abstract class EncryptedPreferenceStore {
    /**
     * Set by the subclass; getRaw, putRaw and remove all fail until it is assigned.
     */
    public SharedPreferences prefs;

    /**
     * Only a null primary value triggers the fallback; an empty string is returned as is.
     */
    public static String getWithFallback(SecretStore secureStore, String key, String fallbackKey) {
        String value = secureStore.getRaw(key);
        return value == null && fallbackKey != null ? secureStore.getRaw(fallbackKey) : value;
    }

    public static void migrateLong(SharedPreferences.Editor editor, SecretStore secureStore, String key, String legacyKey) {
        SharedPreferences sharedPreferences = secureStore.prefs;

        // -1 marks a missing value, so a stored -1 counts as absent. The legacy value is used only
        // when key has none, and nothing is staged when both are missing.
        long longValue = sharedPreferences.getLong(key, -1L);
        if (longValue == -1L) {
            longValue = sharedPreferences.getLong(legacyKey, -1L);
        }
        if (longValue != -1L) {
            editor.putLong(key, longValue);
        }
    }

    public static void migrateString(SharedPreferences.Editor editor, SecretStore secureStore,
                              String valueKey, String legacyValueKey, String keyPartKey, byte[] secret) {
        String value = secureStore.getRaw(valueKey);
        String keyPart = secureStore.getRaw(keyPartKey);
        // When the current value is empty, a non-empty legacy value with no stored key part is
        // encrypted into a new pair. Otherwise value takes the legacy value as is and the existing
        // key part is kept. The legacy entry itself is left in place.
        if (TextUtils.isEmpty(value)) {
            String legacyValue = secureStore.getRaw(legacyValueKey);
            if (!TextUtils.isEmpty(legacyValue) && TextUtils.isEmpty(keyPart)) {
                CipherUtil.EncryptedPair cipherData = CipherUtil.encryptToPair(legacyValue, secret);
                keyPart = cipherData.keyPart;
                value = cipherData.dataPart;
            } else {
                value = legacyValue;
            }
        }
        editor.putString(valueKey, value);
        editor.putString(keyPartKey, keyPart);
    }

    public final String decryptValue(String valueKey, String keyPartKey, byte[] secret) {
        String data = getRaw(valueKey);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String keyPart = getRaw(keyPartKey);
        if (TextUtils.isEmpty(keyPart)) {
            return null;
        }
        String decrypted = null;
        try {
            // Only BadPaddingException is absorbed; any other exception from CipherUtil reaches
            // the caller.
            decrypted = CipherUtil.decryptWithKeyIv(data, keyPart, secret);
        } catch (BadPaddingException e) {
            // an undecryptable value is treated as missing
        }

        if (TextUtils.isEmpty(decrypted)) {
            return null;
        }
        return decrypted;
    }

    public final void remove(String key) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    public final String getRaw(String key) {
        return this.prefs.getString(key, null);
    }

    public final void encryptAndPut(String value, String valueKey, byte[] secret) {
        if (value == null || secret == null) {
            return;
        }
        putRaw(valueKey, CipherUtil.encryptToPacked(value, secret));
    }

    public final void putRaw(String key, String value) {
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
