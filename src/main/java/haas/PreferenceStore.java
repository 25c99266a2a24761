/*
 * Opens one preferences file, either in the constructor or later through open, and writes single
 * values to it.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A holder of one SharedPreferences file, with the member that the custom-log SDK reads and the
 * writes of the settings stores. The puts commit, so they return once the value is written.
 */
public class PreferenceStore {
    /**
     * The field is public and can be replaced. putBoolean and putInt throw NullPointerException
     * while it is still null.
     */
    public SharedPreferences preferences;

    /** preferences stays null until open is called. */
    public PreferenceStore() {
    }

    public PreferenceStore(Context context, String name) {
        open(context, name);
    }

    public final void open(Context context, String name) {
        // MODE_MULTI_PROCESS makes getSharedPreferences reload the file when another process has
        // changed it.
        this.preferences = context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public final void putBoolean(String key, boolean value) {
        // Each put opens its own editor, so two puts in a row are two separate disk writes. The
        // success flag that commit returns is dropped.
        this.preferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Here the value comes before the key, the opposite of putBoolean.
     */
    public final void putInt(int value, String key) {
        this.preferences.edit().putInt(key, value).commit();
    }

    /** A link or field a page log registers views under; its value is the logged name. */
    public interface Key {
        String getValue();
    }

    /** One registered view: its key and its position. */
    public static final class Entry {
        public final Key key;
        public final int position;

        public Entry(Key key, int position) {
            this.key = key;
            this.position = position;
        }
    }
}
