/*
 * Page-data parameters built from a JSON object string.
 */
package jp.co.weltalin.android.customlog;

import haas.LogParams;

import java.util.Iterator;

import org.json.JSONObject;

public class CustomLogPageData extends LogParams {
    /**
     * Copies each top-level key and its value into the object through _put. Null, empty or
     * malformed input is logged and yields an empty object.
     */
    public static CustomLogPageData fromJSON(String params) {
        CustomLogPageData customLogPageData = new CustomLogPageData();
        try {
            if (CustomLogUtil.isNotEmpty(params)) {
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    customLogPageData._put(key, jsonObject.get(key));
                }
            }
        } catch (Exception ex) {
            CustomLogUtil.logError(ex);
            CustomLogUtil.logFailure();
        }
        return customLogPageData;
    }
}
