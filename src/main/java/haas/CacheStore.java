/*
 * Loads the stored report list from preferences on every call and never keeps it in memory; the
 * singleton holds no state besides itself. forKey filters a fresh load by posting key, so it
 * always reflects the latest stored list.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import jp.co.weltalin.android.emg.utils.BousaiApplicationBase;

/**
 * Keeps the user reports that this device posted (preferences "user_report_cache", a JSON list),
 * read by the event list (whether a report was posted for an event, the latest flood report) and
 * by the disaster map (a posting's reports).
 */
public final class CacheStore {
    private static CacheStore instance;
    private static final String PREFS = "user_report_cache";
    private static final String KEY_ENTRIES = "entries";

    /**
     * Synchronized, so two threads on first use share one instance.
     */
    public static synchronized CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    public final CacheEntries load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing entry gives null, which leads to an empty list.
        String json = prefs.getString(KEY_ENTRIES, null);
        ArrayList<CacheEntries.Entry> list = null;
        if (json != null) {
            try {
                // The anonymous TypeToken keeps the element type, so Gson builds Entry objects
                // rather than maps.
                list = new Gson().fromJson(json, new TypeToken<ArrayList<CacheEntries.Entry>>() {}.getType());
            } catch (RuntimeException e) {
                Logger.log(e);
            }
        }
        // Always returns a non-null list: empty when nothing is stored, when the data is bad or
        // when the JSON is a bare null.
        return new CacheEntries(list != null ? list : new ArrayList<>());
    }

    public final CacheEntries getStore(Context context) {
        return load(context);
    }

    /** The reports of one posting key, read with the application's context. */
    public final CacheEntries forKey(String key) {
        ArrayList<CacheEntries.Entry> matched = new ArrayList<>();
        // Reads with the application instance, so callers need no context of their own.
        for (CacheEntries.Entry entry : load(BousaiApplicationBase.instance).getEntries()) {
            // A null key matches nothing and null entries are skipped; matching is exact and
            // case-sensitive.
            if (entry != null && key != null && key.equals(entry.key)) {
                matched.add(entry);
            }
        }
        return new CacheEntries(matched);
    }
}
