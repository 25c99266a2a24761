/*
 * Turns the downloaded area-list JSON into an AreaListParser kept on the task, where
 * AreaFetchCallback reads it after completion.
 */
package haas;

import android.content.Context;

import org.json.JSONException;

/**
 * Downloads the area list (area codes, names, readings and coordinates of every area) and parses
 * it for AreaFetchCallback to store.
 */
public final class AreaFetchTask extends AreaLoadListenerHolder {
    public AreaListParser parser;

    public AreaFetchTask(Context context, String url) {
        super(context, url);
    }

    @Override
    public final void parseResponse(String json) throws JSONException {
        AreaListParser areaListParser = new AreaListParser();
        areaListParser.parseAreaList(json);
        // This is set only after parseAreaList returns, so a JSONException leaves parser null on a
        // fresh task.
        this.parser = areaListParser;
    }
}
