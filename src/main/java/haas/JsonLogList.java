/*
 * A list of ViewEntry records that converts to and from JSON array text. parse builds one entry
 * per array element, copying each key and value of the element's object into it. toJsonArray turns
 * each entry back into a JSON object, in list order.
 */
package haas;

import java.util.ArrayList;
import java.util.Iterator;

import jp.co.weltalin.android.customlog.CustomLogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonLogList
extends ArrayList<ViewEntry> {
    public static JsonLogList parse(String object) {
        JsonLogList jsonLogList = new JsonLogList();
        try {
            // Text that fails isValid gives an empty list. An error in the outer parse is logged
            // and reported, and the entries added so far are returned.
            if (CustomLogUtil.isValid(object)) {
                JSONArray jSONArray = new JSONArray(object);
                for (int n = 0; n < jSONArray.length(); n++) {
                    // Each element must be a JSON object; otherwise getJSONObject throws outside
                    // the inner try, which ends the whole loop through the outer catch.
                    String object2 = jSONArray.getJSONObject(n).toString();
                    ViewEntry entry = new ViewEntry();
                    // An error inside one element is logged and reported, but the partly filled
                    // entry is still added, so each element reached yields one entry.
                    try {
                        if (CustomLogUtil.isValid(object2)) {
                            JSONObject object3 = new JSONObject(object2);
                            Iterator<String> keys = object3.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                entry.put(key, object3.get(key));
                            }
                        }
                    }
                    catch (Exception exception) {
                        CustomLogUtil.logError(exception);
                        CustomLogUtil.report();
                    }
                    jsonLogList.add(entry);
                }
            }
        }
        catch (Exception exception) {
            CustomLogUtil.logError(exception);
            CustomLogUtil.report();
        }
        return jsonLogList;
    }

    public final JSONArray toJsonArray() {
        JSONArray jSONArray = new JSONArray();
        int size = this.size();
        int n = 0;
        // Entries are written by index in list order, so a list [a, b] gives a two-element array
        // with a's object first.
        while (n < size) {
            jSONArray.put(this.get(n).toJSONObject());
            n = n + 1;
        }
        return jSONArray;
    }
}
