/*
 * Parses the reverse geocoder's JSON answer and leaves the city's code in jis, which the listener
 * reads once the download completes.
 */
package haas;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reverse geocoder's request for a geohash: the answer's first feature gives the city's code
 * (jis); an answer without a feature fails as a parse error.
 */
public final class ReverseGeocoderRequest extends AreaLoadListenerHolder {
    public String jis = "";

    public ReverseGeocoderRequest(Context context, String url) {
        super(context, url);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        // Reads Feature[0].Property.AddressElement; a missing key along that path also throws
        // JSONException.
        JSONArray elements = new JSONObject(response).getJSONArray("Feature").getJSONObject(0)
                .getJSONObject("Property").getJSONArray("AddressElement");
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            // optString gives an empty string for a missing Level, so such elements never match.
            // When several elements are at city level, the last one's Code wins.
            if ("city".equals(element.optString("Level"))) {
                jis = element.optString("Code");
            }
        }
    }
}
