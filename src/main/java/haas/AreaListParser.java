/*
 * Parses a JSON area list into AreaInfo records plus an update time, and leaves both in public
 * fields for the caller to read once the call returns. Each call replaces areas with a new list
 * before any parsing starts. If parsing throws part way, areas holds the entries added so far and
 * updateTime may still hold the value from the previous call.
 */
package haas;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.model.AreaInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AreaListParser {
    public ArrayList<AreaInfo> areas;
    public long updateTime;

    public final void parseAreaList(String str) throws JSONException {
        this.areas = new ArrayList<>();
        JSONObject json = new JSONObject(str);
        // updateTime is set before the area entries are walked, so a failure inside the loops
        // leaves the new time next to a partial list.
        this.updateTime = CommonUtils2.parseDateTimeToMillis(json.getString("Update"));
        JSONArray prefArray = json.getJSONObject("AreaList").getJSONArray("Pref");
        for (int i = 0; i < prefArray.length(); i++) {
            JSONArray areaArray = prefArray.getJSONObject(i).getJSONArray("Area");
            int length = areaArray.length();
            for (int j = 0; j < length; j++) {
                AreaInfo areaInfo = new AreaInfo();
                JSONObject areaJson = areaArray.getJSONObject(j);
                areaInfo.jis = areaJson.getString("Jis");
                areaInfo.name = areaJson.getString("Name");
                areaInfo.kana = areaJson.getString("Kana");
                areaInfo.lat = areaJson.getString("Lat");
                areaInfo.lon = areaJson.getString("Lon");
                // All five fields are read before this check, so a missing key in any entry throws
                // even if that entry would have been skipped.
                if (!CommonUtils2.isNullOrEmpty(areaInfo.jis)) {
                    this.areas.add(areaInfo);
                }
            }
        }
    }
}
