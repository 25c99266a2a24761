package jp.co.weltalin.yconnect.data.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ordered string map that can be loaded from and written to a JSON string.
 *
 */
public class AccountKeyMap extends LinkedHashMap<String, String> {
    /**
     * Generate list of key set.
     */
    public final ArrayList getKeys() {
        // An empty map returns null, not an empty list, so callers must check for null.
        if (this.size() == 0) {
            return null;
        }
        ArrayList<String> keys = new ArrayList<>();
        for (String key : this.keySet()) {
            keys.add(key);
        }
        return keys;
    }

    /**
     * Construct values from json string
     * @param jsonStr json string that holds the key/value mapping
     */
    public final void loadFromJson(String jsonStr) {
        // Cleared first, so a parse failure leaves the map empty, or partly filled if the error is
        // on a later key.
        this.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // getString converts non-string values to text; keys come in the JSON object's own
                // order.
                this.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            // Just ignore if error.
        }
    }

    @Override
    public final String toString() {
        if (this.size() == 0) {
            // An empty map becomes "", matching the constructor, which skips empty input.
            return "";
        }
        return (new JSONObject(this)).toString();
    }

    /**
     * Default constructor.
     */
    public AccountKeyMap() {
    }

    /**
     * Constructs the map from the given json string.
     */
    public AccountKeyMap(String jsonString) {
        this();
        // Empty or null strings are skipped because JSONObject would reject them.
        if (!TextUtils.isEmpty(jsonString)) {
            loadFromJson(jsonString);
        }
    }
}
