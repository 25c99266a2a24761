/*
 * Holds the outcome of one experiment and converts it to and from a JSONObject with snake_case
 * keys. toJson writes each field and, when values is non-null, a nested values object. fromJson
 * reads them back, treating bucket_id, start_time, end_time and values as optional and
 * experiment_id, status and retry_duration as required. Both directions catch any exception and
 * log it through Logger3. On failure toJson returns null, while fromJson returns a placeholder
 * with empty strings, zero times and an empty map.
 */
package haas;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ExperimentResult {
    public final String bucketId;
    public final String experimentId;
    public final String status;
    public final Long startTime;
    public final Long endTime;
    /**
     * retryDuration is the only field that can be reassigned after construction.
     */
    public Long retryDuration;
    /**
     * Raw map; fromJson fills it with String keys and String values, and it may be null when the
     * JSON had no values key.
     */
    public final HashMap values;

    public ExperimentResult(final String bucketId, final String experimentId, final String status, final Long startTime, final Long endTime, final Long retryDuration, final HashMap values) {
        this.bucketId = bucketId;
        this.experimentId = experimentId;
        this.status = status;
        this.startTime = startTime;
        this.endTime = endTime;
        this.retryDuration = retryDuration;
        this.values = values;
    }

    public static final JSONObject toJson(final ExperimentResult experimentResult) {
        try {
            final JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value stores no key. A result with a null startTime
            // therefore has no start_time entry, and fromJson reads that back as null.
            jsonObject.put("bucket_id", ((Object) experimentResult.bucketId));
            jsonObject.put("experiment_id", ((Object) experimentResult.experimentId));
            jsonObject.put("status", ((Object) experimentResult.status));
            jsonObject.put("start_time", ((Object) experimentResult.startTime));
            jsonObject.put("end_time", ((Object) experimentResult.endTime));
            jsonObject.put("retry_duration", ((Object) experimentResult.retryDuration));
            final Map values = experimentResult.values;
            // Without a values map the JSON has no values key, so a round trip through fromJson
            // gives null values rather than an empty map.
            if (values == null) {
                return jsonObject;
            }
            final JSONObject valuesJson = new JSONObject();
            for (String key : (Set<String>) values.keySet()) {
                valuesJson.put(key, values.get(key));
            }
            jsonObject.put("values", (Object) valuesJson);
            return jsonObject;
        } catch (Exception ex) {
            Logger3.error("JSONのシリアライズに失敗しました", ex);
            return null;
        }
    }

    public static final ExperimentResult fromJson(final JSONObject jsonObject) {
        // A null input gets the same placeholder as a parse failure, never null, so callers cannot
        // tell the two apart by the result.
        if (jsonObject == null) {
            Logger3.warn("JSONのデシリアライズに失敗しました。jsonObject is null");
            return new ExperimentResult("", "", "", 0L, 0L, 0L, new HashMap());
        }

        try {
            final String bucketId;
            if (jsonObject.has("bucket_id")) {
                bucketId = jsonObject.getString("bucket_id");
            } else {
                bucketId = null;
            }
            // getString and getLong throw JSONException when the key is missing, sending the whole
            // parse into the catch below.
            final String experimentId = jsonObject.getString("experiment_id");
            final String status = jsonObject.getString("status");
            // Read as a primitive, so retryDuration is never null after a successful parse, unlike
            // startTime and endTime.
            final long retryDuration = jsonObject.getLong("retry_duration");
            final Long startTime;
            if (jsonObject.has("start_time")) {
                startTime = jsonObject.getLong("start_time");
            } else {
                startTime = null;
            }
            final Long endTime;
            if (jsonObject.has("end_time")) {
                endTime = jsonObject.getLong("end_time");
            } else {
                endTime = null;
            }
            HashMap<String, String> values = null;
            if (jsonObject.has("values")) {
                values = new HashMap<String, String>();
                final JSONObject valuesJson = jsonObject.getJSONObject("values");
                final Iterator keys = valuesJson.keys();

                while (keys.hasNext()) {
                    final String key = (String) keys.next();
                    // getString turns non-string values into text, so a nested value of 5 is
                    // stored as "5".
                    values.put(key, valuesJson.getString(key));
                }
            }
            return new ExperimentResult(bucketId, experimentId, status, startTime, endTime, retryDuration, values);
        } catch (Exception ex) {
            Logger3.error("JSONのデシリアライズに失敗しました。jsonObject=" + jsonObject.toString(), ex);
            // The placeholder uses 0 for startTime and endTime rather than the null a missing key
            // would give.
            return new ExperimentResult("", "", "", 0L, 0L, 0L, new HashMap());
        }
    }
}
