/*
 * Typed key-value store over a SharedPreferences that EncryptedPrefsProvider builds lazily on
 * first access, from the file name a subclass returns from getFileName. A Key couples a name with
 * a default value, and the runtime type of that default (Boolean, Integer, Long, Float, String or
 * Set) picks the typed getter that get uses. put picks the setter from the value's own type
 * instead. Each put opens its own editor and applies it, which writes asynchronously.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Set;

public abstract class EncryptedPrefs {
    /**
     * getFileName is first called when getPreferences first reads this, not inside the
     * constructor, so a subclass may compute the name from its own fields.
     */
    public final kotlin.Lazy preferences;

    public abstract String getFileName();

    public EncryptedPrefs(Context context) {
        NullChecks.requireParam("context", context);
        preferences = kotlin.LazyKt.lazy(new EncryptedPrefsProvider(context, this));
    }

    /**
     * T is not checked here; the returned object's type follows the key's default. A missing entry
     * yields that default.
     */
    public final <T> T get(Key<T> key) {
        NullChecks.requireParam("key", key);
        Serializable defaultValue = key.defaultValue;
        boolean b = defaultValue instanceof Boolean;
        String name = key.name;
        Object value;
        if (b) {
            value = getPreferences().getBoolean(name, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = getPreferences().getInt(name, ((Number) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            value = getPreferences().getLong(name, ((Number) defaultValue).longValue());
        } else if (defaultValue instanceof Float) {
            value = getPreferences().getFloat(name, ((Number) defaultValue).floatValue());
        } else if (defaultValue instanceof String) {
            value = getPreferences().getString(name, (String) defaultValue);
            // A null from getString is replaced with the key's default.
            if (value == null) {
                value = (String) defaultValue;
            }
        } else if (defaultValue instanceof Set) {
            value = getPreferences().getStringSet(name, (Set) defaultValue);
            // A null string set becomes Kotlin's empty set instead of null.
            if (value == null) value = kotlin.collections.EmptySet.INSTANCE;
        } else {
            throw new RuntimeException("対応していない型です");
        }
        return (T) value;
    }

    /**
     * The stored type follows value, not key.defaultValue. A null value matches no branch and
     * throws.
     */
    public final <T> void put(Key<T> key, T value) {
        NullChecks.requireParam("key", key);
        boolean b = value instanceof Boolean;
        String name = key.name;
        if (b) {
            getPreferences().edit().putBoolean(name, (Boolean) value).apply();
        } else if (value instanceof Integer) {
            getPreferences().edit().putInt(name, ((Number) value).intValue()).apply();
        } else if (value instanceof Long) {
            getPreferences().edit().putLong(name, ((Number) value).longValue()).apply();
        } else if (value instanceof Float) {
            getPreferences().edit().putFloat(name, ((Number) value).floatValue()).apply();
        } else if (value instanceof String) {
            getPreferences().edit().putString(name, (String) value).apply();
        } else if (value instanceof Set) {
            getPreferences().edit().putStringSet(name, (Set) value).apply();
        } else {
            throw new RuntimeException("対応していない型です");
        }
    }

    public final SharedPreferences getPreferences() {
        return (SharedPreferences) preferences.getValue();
    }

    /**
     * Construction throws RuntimeException for a default that is not a Boolean, Integer, Long,
     * Float, String or Set; a null default also throws, because null matches none of them.
     */
    public static class Key<T> {
        public final Serializable defaultValue;
        public final String name;

        public Key(Serializable defaultValue, String name) {
            this.defaultValue = defaultValue;
            this.name = name;

            boolean supportedType = true;
            if (defaultValue instanceof Boolean) {
                supportedType = true;
            } else if (defaultValue instanceof Integer) {
                supportedType = true;
            } else if (defaultValue instanceof Long) {
                supportedType = true;
            } else if (defaultValue instanceof Float) {
                supportedType = true;
            } else if (defaultValue instanceof String) {
                supportedType = true;
            } else if (!(defaultValue instanceof Set)) {
                supportedType = false;
            }
            if (!supportedType) {
                throw new RuntimeException("対応していない型です");
            }
        }
    }
}
