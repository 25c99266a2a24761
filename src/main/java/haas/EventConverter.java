/*
 * Groups buffered payloads by the application key that EventPayloadBuilder writes into each
 * record, so that each group can be sent as one request together with its buffer ids. groupByKey
 * is static. It walks the payloads in ascending id order and returns the groups in the order in
 * which each key first appears.
 */
package haas;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Splits buffered payloads (id -> JSON text) into one request each per application key, in id
 * order; a payload that is no JSON object travels with the payloads that have no key.
 */
public final class EventConverter {
    /** The payloads of one request and the ids they came from. */
    public static final class Group {
        public final ArrayList<String> events = new ArrayList<>();
        public final ArrayList<Long> ids = new ArrayList<>();
    }

    public static List<Group> groupByKey(Map<Long, String> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            // An empty input gives null rather than an empty list.
            return null;
        }
        LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
        // Example: ids 1 (key b), 2 (not JSON) and 3 (key a) give the groups b, "" and a, in that
        // order.
        for (Map.Entry<Long, String> entry : new TreeMap<>(payloads).entrySet()) {
            String key = "";
            try {
                // A payload that fails to parse, or that has no app_id, keeps the empty key and
                // joins the same group.
                key = new JSONObject(entry.getValue()).optString(EventPayloadBuilder.KEY_APP_ID, "");
            } catch (Exception ignored) {
            }
            Group group = groups.get(key);
            if (group == null) {
                group = new Group();
                groups.put(key, group);
            }
            group.events.add(entry.getValue());
            group.ids.add(entry.getKey());
        }
        return new ArrayList<>(groups.values());
    }
}
