/*
 * Builds the SharedPreferences that EncryptedPrefs loads lazily: a SecuredPreferences over the
 * owner's file, with the default KeyNamer and the shared SecurePrefsConfig encrypter. A separate
 * plain file, the state store, keeps one boolean per encoded file name that marks that file as
 * invalidated.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

public final class EncryptedPrefsProvider extends LambdaBase implements NoArgFunction {
    public final Context context;
    public final EncryptedPrefs owner;

    public EncryptedPrefsProvider(Context context, EncryptedPrefs owner) {
        super(0);
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        String fileName = owner.getFileName();
        KeyNamer keyNamer = KeyNamers.DEFAULT;
        Context context = this.context;
        NullChecks.requireParam("<this>", context);
        boolean initialized = SecurePrefsConfig.initialized;
        SecuredPreferences securedPreferences = null;
        // SecurePrefsConfig must be initialized first; otherwise securedPreferences stays null and
        // requireNotNull below fails.
        if (initialized) {
            CodecBase encrypter = SecurePrefsConfig.encrypter;
            if (encrypter == null) {
                NullChecks.throwUninitialized("encrypter");
                throw null;
            }
            SharedPreferences stateStore = context.getSharedPreferences("SecuredPreferencesStateStore", Context.MODE_PRIVATE);
            boolean invalidated;
            // A file seen for the first time gets its flag recorded as false, so later runs find
            // an entry.
            if (stateStore.contains(keyNamer.encode(fileName))) {
                invalidated = stateStore.getBoolean(keyNamer.encode(fileName), false);
            } else {
                stateStore.edit().putBoolean(keyNamer.encode(fileName), false).apply();
                invalidated = false;
            }
            securedPreferences = new SecuredPreferences(context, fileName, keyNamer, encrypter);
            // An invalidated file is wiped and its flag reset
            if (invalidated) {
                int level = SecureLogger.level;
                NullChecks.requireParam("message", "File " + fileName + " was invalidated. we will wipe all data");
                ((SecuredEditor) securedPreferences.edit()).delegate.clear().apply();
                stateStore.edit().putBoolean(keyNamer.encode(fileName), false).apply();
            }
        }
        NullChecks.requireNotNull(securedPreferences);
        return securedPreferences;
    }
}
