/*
 * Gathers unrelated static helpers: a view lookup through ViewBindings, null-aware JSONObject
 * reads and a Compose string-resource read. It also logs errors under this class's tag, converts
 * an ARGB int to a Compose colour and groups City objects by IndexLetter. Each helper wraps one
 * library call except groupByIndex, which builds its map in a single pass over the list.
 */
package haas;

import android.util.Log;
import android.view.View;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.viewbinding.ViewBindings;
import org.json.JSONException;
import org.json.JSONObject;

/** View binding, JSON, string-resource, colour and logging helpers reached under this name. */
public final class StackTraceTrimmer {
    private static final String TAG = "StackTraceTrimmer";

    private StackTraceTrimmer() {
    }

    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /** The string under the key; null when the key is absent or JSON null. */
    public static String optString(JSONObject json, String key) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null, so getString runs
        // only on a present value, and a number comes back as its string form.
        return json.isNull(key) ? null : json.getString(key);
    }

    /** The value under the key as JSON holds it (an object, array, string...); null when absent or JSON null. */
    public static Object optValue(JSONObject json, String key) throws JSONException {
        return json.isNull(key) ? null : json.get(key);
    }

    public static String loadString(int id, Composer composer) {
        // The trailing 0 is Compose's changed-flags argument for the composable call, so this must
        // run during composition with the current composer.
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** A Compose colour from an ARGB int. */
    public static long toColorLong(int argb) {
        // Color(Int) reads the int as ARGB, so 0xFF000000 gives opaque black; the long is
        // Compose's packed colour value.
        return ColorKt.Color(argb);
    }

    /** The cities grouped by the kana row of their reading. */
    public static java.util.HashMap<IndexLetter, java.util.List<City>> groupByIndex(java.util.List<City> cities) {
        // HashMap keeps no order among letters, so a caller that needs them in order must sort the
        // keys.
        java.util.HashMap<IndexLetter, java.util.List<City>> groups = new java.util.HashMap<>();
        for (City city : cities) {
            // Cities whose kana give the same IndexLetter share one list, and each group keeps the
            // input order.
            IndexLetter letter = IndexLetter.of(city.kana);
            java.util.List<City> group = groups.get(letter);
            if (group == null) {
                group = new java.util.ArrayList<>();
                groups.put(letter, group);
            }
            group.add(city);
        }
        return groups;
    }
}
