/*
 * Parses a push payload from a head JSON and a body JSON; malformed text in either throws from the
 * constructor. A head type of "eew" builds an EarthquakeRecord from the whole head via Gson plus
 * the body text and leaves pushMessage null. Any other type, including a missing one, fills a
 * PushMessage with defaults and overwrites them from the head, body and head's event_ext object.
 * Each group of fields is read in its own try block, so a missing key keeps the rest of its group
 * at defaults while later groups are still read.
 */
package haas;

import android.text.Html;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushJsonParser {
    public final JSONObject bodyJson;
    public final EarthquakeRecord eewMessage;
    public final JSONObject headJson;
    public PushMessage pushMessage;
    public final String type;

    public PushJsonParser(String headText, String bodyText) throws JSONException {
        this.headJson = new JSONObject(headText);
        this.bodyJson = new JSONObject(bodyText);
        String parsedType = null;
        try {
            parsedType = this.headJson.getString("type");
        } catch (JSONException e) {
            AppLog.log("PushJsonParser", e.toString());
            Logger.logException(e);
        }
        this.type = parsedType;
        if ("eew".equals(this.type)) {
            this.eewMessage = new EarthquakeRecord();
            // If Gson or the body lookup fails, the error is logged and eewMessage stays a record
            // that may be only partly filled.
            try {
                this.eewMessage.setPayload(new Gson().fromJson(headText, EarthquakeRecord.EarthquakeDetail.class));
                this.eewMessage.message = this.bodyJson.getString("body");
                return;
            } catch (Exception e) {
                AppLog.log("PushJsonParser", e.toString());
                Logger.logException(e);
                return;
            }
        }
        this.eewMessage = null;
        this.pushMessage = new PushMessage();
        // Defaults used when the payload leaves a value out
        this.pushMessage.id = 0;
        this.pushMessage.body = "";
        this.pushMessage.jis = "ALL";
        this.pushMessage.national = 0;
        this.pushMessage.level = 10;
        this.pushMessage.dangerGrade = 50;
        this.pushMessage.soundMute = false;
        this.pushMessage.iconUrl = null;
        this.pushMessage.locationTitle = null;
        this.pushMessage.landingTop = false;
        this.pushMessage.prefs = null;
        this.pushMessage.type = this.type;
        // id and body share a try: a missing id keeps body at "" even when body is present.
        try {
            this.pushMessage.id = this.headJson.getInt("id");
            this.pushMessage.body = this.bodyJson.getString("body");
        } catch (JSONException e) {
            Logger.logException(e);
        }
        // A missing jis skips level, danger grade and national, and a missing danger_grade keeps
        // national at 0; spaces in jis become commas, e.g. "13 14" gives "13,14".
        try {
            this.pushMessage.jis = this.headJson.getString("jis").replace(" ", ",");
            this.pushMessage.level = this.headJson.getInt("level");
            this.pushMessage.dangerGrade = this.headJson.getInt("danger_grade");
            this.pushMessage.national = this.headJson.getInt("national");
        } catch (JSONException e) {
            Logger.logException(e);
        }
        try {
            // A missing event_ext throws here and leaves every extended field at its default.
            JSONObject eventExt = this.headJson.getJSONObject("event_ext");
            if (eventExt.has("current_location_title")) {
                this.pushMessage.locationTitle = eventExt.getString("current_location_title");
            }
            String iconUrl = null;
            // push_icon_url wins over icon_image_url when both exist.
            if (eventExt.has("push_icon_url")) {
                iconUrl = eventExt.getString("push_icon_url");
            } else if (eventExt.has("icon_image_url")) {
                iconUrl = eventExt.getString("icon_image_url");
            }
            if (!CommonUtils2.isNullOrEmpty(iconUrl)) {
                // HTML entities in the URL are decoded, then backslashes removed.
                this.pushMessage.iconUrl = Html.fromHtml(iconUrl).toString().replace("\\", "");
            }
            if (eventExt.has("seismic_pref_list")) {
                // The whole event_ext object, not just seismic_pref_list, is mapped onto
                // SeismicPrefs.
                this.pushMessage.prefs = new Gson().fromJson(eventExt.toString(), SeismicPrefs.class);
            }
            if (eventExt.has("is_landing_top")) {
                // Only the exact string "true" sets the flag; anything else sets it false.
                this.pushMessage.landingTop = eventExt.getString("is_landing_top").equals("true");
            }
            if (eventExt.has("is_sound_mute")) {
                this.pushMessage.soundMute = eventExt.getString("is_sound_mute").equals("true");
            }
        } catch (JSONException e) {
            // JSON and Gson syntax errors are both only logged.
            Logger.logException(e);
        } catch (JsonSyntaxException e) {
            Logger.logException(e);
        }
    }
}
