package haas;

import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The editor of SecuredPreferences: each value is written encrypted under its encoded key. */
public final class SecuredEditor implements SharedPreferences.Editor {
    public final SecuredPreferences preferences;
    /** The editor of the file the values are stored in. */
    public final SharedPreferences.Editor delegate;

    public SecuredEditor(SecuredPreferences preferences, SharedPreferences.Editor delegate) {
        this.preferences = preferences;
        this.delegate = delegate;
    }

    private SharedPreferences.Editor put(String key, String type, Object value) {
        String storedKey = preferences.keyNamer.encode(key);
        if (value == null) {
            delegate.remove(storedKey);
            return this;
        }
        try {
            JSONObject entry = new JSONObject().put("k", key).put("t", type).put("v", value);
            String stored = preferences.encrypter.encryptToBase64(entry.toString().getBytes(StandardCharsets.UTF_8));
            // A value the encrypter can't encrypt is not written.
            if (stored != null) {
                delegate.putString(storedKey, stored);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public SharedPreferences.Editor putString(String key, String value) {
        return put(key, "s", value);
    }

    @Override
    public SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        return put(key, "set", values == null ? null : new JSONArray(values));
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        return put(key, "i", value);
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        return put(key, "l", value);
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        return put(key, "f", (double) value);
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        return put(key, "b", value);
    }

    @Override
    public SharedPreferences.Editor remove(String key) {
        delegate.remove(preferences.keyNamer.encode(key));
        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        delegate.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return delegate.commit();
    }

    @Override
    public void apply() {
        delegate.apply();
    }
}
