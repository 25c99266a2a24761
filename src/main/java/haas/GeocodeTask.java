/*
 * parseResponse walks Feature[0].Property.AddressElement and stores in jis the Code of the first
 * element whose Level is city. Any missing step returns early and leaves jis unchanged.
 */
package haas;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The area screen's reverse geocoding request (a location to its municipality): a download task
 * whose answer's first feature gives the municipality's JIS code (its city-level address
 * element's Code). jis stays null when the answer holds none; the screen then falls back to the
 * nearest area.
 */
public final class GeocodeTask extends AreaLoadListenerHolder {
    public String jis;

    public GeocodeTask(Context context, String url, AreaLoadListenerHolder.DownloadListener listener) {
        super(context, url, listener);
    }

    @Override
    public void parseResponse(String response) throws JSONException {
        JSONArray features = new JSONObject(response).optJSONArray("Feature");
        // An absent or empty Feature array means no location was found, so jis stays as it was.
        if (features == null || features.length() == 0) {
            return;
        }
        JSONObject property = features.getJSONObject(0).optJSONObject("Property");
        JSONArray elements = property == null ? null : property.optJSONArray("AddressElement");
        if (elements == null) {
            return;
        }
        for (int i = 0; i < elements.length(); i++) {
            JSONObject element = elements.getJSONObject(i);
            if ("city".equals(element.optString("Level"))) {
                // The null fallback keeps jis null when Code is missing, instead of an empty
                // string.
                this.jis = element.optString("Code", null);
                // Stops at the first city element; any later ones are ignored.
                return;
            }
        }
    }
}
