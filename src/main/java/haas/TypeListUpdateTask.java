/*
 * Builds on the download holder with the static typeListUrl as its address, and parses each
 * response into a new TypeListParser.
 */
package haas;

import android.content.Context;

import org.json.JSONException;

/**
 * Downloads the type list (categories, levels, API token and the area list's address and time)
 * and parses it into typeListParser for the listener to store.
 */
public final class TypeListUpdateTask extends AreaLoadListenerHolder {
    /**
     * Address of the type list. No file of the code names it, so it is a setting: while it is
     * empty the task ends with result code 4 (no address) and the stored categories stay as they
     * are.
     */
    public static String typeListUrl = "";

    public TypeListParser typeListParser;

    public TypeListUpdateTask(Context context, AreaLoadListenerHolder.DownloadListener listener) {
        // typeListUrl is read when the task is constructed, so a later change only affects tasks
        // made afterwards.
        super(context, typeListUrl, listener);
    }

    @Override
    public final void parseResponse(String json) throws JSONException {
        TypeListParser parser = new TypeListParser();
        parser.parse(json);
        // The field is set only after parse returns; a JSONException leaves the previous parser in
        // place.
        this.typeListParser = parser;
    }
}
