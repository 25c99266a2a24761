/*
 * Holds a user id, an epoch number and an experiment bucket, read from the JSON keys epoch,
 * user_id and mfn_bucket. When any key is missing or malformed, fromJson logs the error with the
 * JSON text. It then returns a placeholder with epoch 0, an empty id and a null bucket instead of
 * throwing.
 */
package haas;

import org.json.JSONObject;

public final class UserEpochRecord {
    public final String userId;
    public final long epoch;
    public final ExperimentResult bucket;

    public UserEpochRecord(long epoch, String userId, ExperimentResult bucket) {
        this.epoch = epoch;
        this.userId = userId;
        this.bucket = bucket;
    }

    public static UserEpochRecord fromJson(JSONObject json) {
        try {
            return new UserEpochRecord(json.getLong("epoch"), json.getString("user_id"), ExperimentResult.fromJson(json.getJSONObject("mfn_bucket")));
        } catch (Exception e) {
            StackTraceTrimmer.logError("JSONのデシリアライズに失敗しました。jsonObject=" + json.toString(), e);
            return new UserEpochRecord(0, "", null);
        }
    }
}
