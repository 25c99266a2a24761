/*
 * Loads an area list and parses each JSON response into a new parser, replacing the parser from
 * any earlier response.
 */
package haas;

import android.content.Context;

import org.json.JSONException;

public final class JsonContext extends AreaLoadListenerHolder {

    public AreaListParser jsonParser;

    public JsonContext(Context context, String str) {
        super(context, str);
    }

    @Override
    public final void parseResponse(String json) throws JSONException {
        this.jsonParser = new AreaListParser();
        this.jsonParser.parseAreaList(json);
    }
}
