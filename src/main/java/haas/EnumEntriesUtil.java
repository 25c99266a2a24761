/*
 * Turns the update list's JSON body and its fetch response into a list of update entries plus a
 * response that carries the area type the body names. convert is static and keeps no state. Every
 * entry is built with that same area type. Any unreadable part stops the whole conversion with a
 * parse ErrorInfo rather than being skipped.
 */
package haas;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.forceupdate.vo.UpdateInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the update list's body into its entries: {"areaType": n, "dialogs": [entry...]}, each
 * entry an UpdateInfo of that area.
 */
public final class EnumEntriesUtil {
    public final int type;

    public EnumEntriesUtil(int type) {
        this.type = type;
    }

    /**
     * The fetched (body, response) as (entries, response with the area the body names). A body
     * that is no such object, or an entry that doesn't read, is a parse ErrorInfo.
     */
    public static ValuePair<List<UpdateInfo>, ResponseInfo> convert(ValuePair<String, ResponseInfo> fetched) throws ErrorInfo {
        String body = fetched.first;
        ResponseInfo response = fetched.second;
        JSONObject root;
        try {
            root = new JSONObject(body);
        } catch (JSONException e) {
            throw ErrorInfo.create("update list", body, e);
        }
        AreaType areaType = AreaType.of(root.optInt("areaType", AreaType.UNKNOWN.value));
        // With no fetch response, the status code becomes 0.
        ResponseInfo info = new ResponseInfo(response == null ? 0 : response.code, areaType);
        JSONArray dialogs = root.optJSONArray("dialogs");
        List<UpdateInfo> entries = new ArrayList<>();
        // A missing or non-array "dialogs" gives an empty entry list, not an error.
        if (dialogs != null) {
            for (int i = 0; i < dialogs.length(); i++) {
                JSONObject entry = dialogs.optJSONObject(i);
                // One bad entry fails the whole list: for "dialogs": [{...}, 5] the second index
                // throws with the message "Could not read the entry: 5".
                if (entry == null) {
                    throw ErrorInfo.create("entry", String.valueOf(dialogs.opt(i)), null);
                }
                entries.add(new UpdateInfo(entry, areaType));
            }
        }
        return new ValuePair<>(entries, info);
    }
}
