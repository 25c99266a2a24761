/*
 * Wraps one event into a JSON record string for the sender, or returns null. EventConverter reads
 * the app_id key written here to group records into requests.
 */
package haas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one YAS stream record: the application key, the topic it is filed under, the event's
 * name, its parameters (a JSON object) and its time. Parameters that are no JSON object give no
 * record.
 */
public final class EventPayloadBuilder {
    public static final String KEY_APP_ID = "app_id";

    public static String build(String appId, String topic, String eventName, String paramsJson, long timestamp) {
        if (paramsJson == null) {
            return null;
        }
        try {
            JSONObject record = new JSONObject();
            record.put(KEY_APP_ID, appId);
            record.put("topic", topic);
            record.put("event", eventName);
            // Parsing the params text is the step that can throw. A failure is logged through
            // SdkLogger, and the event is dropped by returning null.
            record.put("params", new JSONObject(paramsJson));
            record.put("ts", timestamp);
            return record.toString();
        } catch (JSONException e) {
            SdkLogger.getInstance().logError("JSON変換エラー", "送信データの生成に失敗しました。", e);
            return null;
        }
    }
}
