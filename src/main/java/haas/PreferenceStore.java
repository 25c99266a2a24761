package haas;

import android.content.SharedPreferences;

/** A holder of one SharedPreferences file, with the member that the custom-log SDK reads. */
public class PreferenceStore {
    public SharedPreferences preferences;
}
