package haas;
import android.content.SharedPreferences;
/** Placeholder of the shared name haas.PreferenceStore (owned by part common) with the one member the custom-log SDK reads: take common's class instead when it lands. */
public class PreferenceStore {
    public SharedPreferences preferences;
}
