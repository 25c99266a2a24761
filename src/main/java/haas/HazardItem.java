/*
 * Reads one hazard entry from a warning's JSON, with a default for each key that is missing.
 */
package haas;

import org.json.JSONObject;

/**
 * One hazard of a hazard map warning (HazardMapWarning): the JSON object under the hazard's own
 * key, with its level, title and detail text and whether it is in force.
 */
public final class HazardItem {
    public final String key;
    public final int level;
    public final String title;
    public final String detail;
    public final boolean active;

    public HazardItem(JSONObject jSONObject, String key) {
        this.key = key;
        this.level = jSONObject.optInt("Level", 0);
        // Title falls back to the hazard's own key, so a hazard without "Title" still shows a
        // name. Active defaults to true, so a missing flag counts as in force, and Level defaults
        // to 0.
        this.title = jSONObject.optString("Title", key);
        this.detail = jSONObject.optString("Detail", "");
        this.active = jSONObject.optBoolean("Active", true);
    }
}
