/*
 * Abstract base for a set of log parameters kept in a concurrent map. There are two put paths.
 * _put and put(String, Object) store the raw value once key and text pass the non-empty checks.
 * putInternal, used by the String and long overloads, applies the stricter key and text validators
 * and stores the string form. toJSONObject turns the map into a JSONObject, recursing into nested
 * LogParams and turning JsonLogList values into arrays. equals and hashCode depend on the map
 * contents.
 */
package haas;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jp.co.weltalin.android.customlog.CustomLogPageData;
import jp.co.weltalin.android.customlog.CustomLogUltUtil;
import jp.co.weltalin.android.customlog.CustomLogUtil;

import org.json.JSONObject;

public abstract class LogParams {
    private ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();

    /*
        内部用のプットメソッド
     */
    public Object _put(String key, Object value) {

        if (!CustomLogUtil.isNotEmpty(key)) {
            return null;
        }
        // A null value is judged as empty text. On rejection nothing is stored and null is
        // returned; the value is stored as given, not as its string form.
        if (!CustomLogUtil.isNotEmpty((value == null) ? "" : value.toString())) {
            return null;
        }

        this.params.put(key, value);

        return value;
    }

    /*
       クリアする時にコールする（アプリが参照できるメソッドとして実装）
     */

    public void clear() {

        this.params.clear();
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return this.params.entrySet();
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        LogParams other = (LogParams) obj;

        if (this.params == null) {

            if (other.params != null) {
                return false;
            }
        } else {
            // When the maps differ, two sets can still be equal if their toString forms match. For
            // example, one set holding the Long 5 and another holding the String "5" under the
            // same key print alike.
            if (!this.params.equals(other.params)) {

                if (!this.toString().equals(other.toString())) {
                    return false;
                }
            }
        }

        return true;
    }

    /*
       GET処理
     */

    public ConcurrentHashMap<String, Object> get() {
        // Returns the backing map itself, so changes made through it change this set.
        return this.params;
    }

    public Object getByKey(String key) {
        if (!CustomLogUtil.isNotEmpty(key)) {
            return null;
        }
        if (this.params.containsKey(key)) {
            return this.params.get(key);
        }

        return null;
    }

    @Override
    public int hashCode() {
        // Starts at 31 and adds the map's hash, so an empty set hashes to 31.
        int result = 0;

        result += 31;

        if (this.params != null) {
            result += this.params.hashCode();
        }

        return result;
    }

    public Object put(String key, long value) {
        // Stored as decimal text through putInternal; for example, 42L becomes "42".
        return this.putInternal(key, Long.toString(value));
    }

    /**
     * Copies entries without the key or text checks the put methods apply. A null key or value in
     * the source makes ConcurrentHashMap throw NullPointerException.
     */
    public void putAll(HashMap<String, String> params) {
        this.params.putAll(params);
    }

    public Object putInternal(String key, Object value) {

        // The key cs_unixtime_ms is accepted even when isValidParamKey rejects it.
        if ("cs_unixtime_ms".equals(key) == false && CustomLogUltUtil.isValidParamKey(key) == false) {
            return null;
        }
        // The map gets the string form, but the caller gets back the original value.
        String text = value == null ? "" : value.toString();
        if (!CustomLogUltUtil.isValidText(text)) {
            return null;
        }

        this.params.put(key, text);

        return value;
    }

    public int size() {
        return this.params.size();
    }

    public String toJSON() {
        return this.toJSONObject().toString();
    }

    public JSONObject toJSONObject() {
        return toJSONObject(this.params);
    }

    @Override
    public String toString() {
        return this.params.toString();
    }

    /*
   パラメータの設定
 */

    public Object put(String key, Object value) {
        // Keeps the raw object and uses the looser _put checks. A String argument resolves at
        // compile time to put(String, String), which goes through putInternal instead.
        return _put(key, value);
    }

    /**
     * Same unchecked copy as the HashMap overload, keeping values as their original objects.
     */
    public void putAll(ConcurrentHashMap<String, Object> params) {
        this.params.putAll(params);
    }

    /*
     JSON変換処理
    */
    public JSONObject toJSONObject(Object object) {
        JSONObject jsonObject = new JSONObject();

        // A JSONObject argument is returned as is, not copied.
        if (object instanceof JSONObject) {
            return (JSONObject) object;
        }

        try {
            Map<String, Object> params = null;

            // These three types are cast to LogParams and read through get(). Any other object,
            // including a plain HashMap, leaves params null and yields an empty JSONObject.
            if ((object instanceof CustomLogPageData) ||
                    (object instanceof ViewEntry) ||
                    (object instanceof ClickParams)) {

                LogParams po = (LogParams) object;
                params = po.get();
            }
            else if (object instanceof ConcurrentHashMap || object instanceof LinkedHashMap) {
                params = (Map<String, Object>) object;
            }

            if (params != null) {

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object value = params.get(entry.getKey());

                    String jsonValue = null;

                    if (value instanceof String) {
                        jsonValue = entry.getKey();
                        value = value.toString();
                    } else if (value instanceof JsonLogList) {
                        jsonValue = entry.getKey();
                        value = ((JsonLogList) value).toJsonArray();

                    } else if (value instanceof LogParams) {
                        jsonValue = entry.getKey();
                        // Nested LogParams go through the same rules, so a nested set that is not
                        // one of the three types above becomes an empty object.
                        value = this.toJSONObject(value);
                    } else {
                        jsonValue = entry.getKey();
                    }

                    jsonObject.put(jsonValue, value);
                }
            }
        } catch (Exception e) {

            // Any exception during conversion is logged and discards the partly built object, so
            // an empty one is returned.
            CustomLogUtil.logException(e);
            CustomLogUtil.logWarning();
            jsonObject = new JSONObject();
        }

        return jsonObject;
    }

    public Object put(String key, String value) {
        return putInternal(key, value);
    }
}
