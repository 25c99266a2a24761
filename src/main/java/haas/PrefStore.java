package haas;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class PrefStore {
    public SharedPreferences preferences;

    @Deprecated
    public PrefStore(Context context) {
        open(context, "common");
    }

    public final void open(Context context, String str) {
        this.preferences = context.getSharedPreferences(str, Context.MODE_MULTI_PROCESS);
    }

    /**
     * The put methods use commit and block until the value is written; remove uses apply and
     * returns before the write.
     */
    public final void putInt(int value, String key) {
        this.preferences.edit().putInt(key, value).commit();
    }

    public final void putLong(long value, String key) {
        this.preferences.edit().putLong(key, value).commit();
    }

    public final void putString(String key, String value) {
        this.preferences.edit().putString(key, value).commit();
    }

    public final void putBoolean(String key, boolean value) {
        this.preferences.edit().putBoolean(key, value).commit();
    }

    public final void savePushNotificationQueue(String[] strArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String str : strArr) {
            if (CommonUtils2.isNullOrEmpty(str)) {
                str = "null";
            }
            stringBuffer.append(str + ",");
        }
        String stringBuffer2 = stringBuffer.toString();
        // Blank entries are stored as the text null, and the trailing comma is cut off, so ["a",
        // "", "b"] becomes "a,null,b". An empty array throws, since the end index is -1.
        this.preferences.edit().putString("PREFERENCE_PUSH_NOTIFICATION_QUE", stringBuffer2.substring(0, stringBuffer2.length() - 1)).commit();
    }

    public PrefStore(Context context, String str) {
        open(context, str);
    }

    /** The drill pages read to the end (WebViewDrillActivity adds each one it finishes). */
    public final Set<String> getFinishedDrillUrlSet() {
        return this.preferences.getStringSet("finished_drill_url_set", new HashSet<>());
    }

    public final void setFinishedDrillUrlSet(Set<String> urls) {
        this.preferences.edit().putStringSet("finished_drill_url_set", urls).commit();
    }

    /**
     * preferences stays null until open is called, so any put before that throws.
     */
    public PrefStore() {
    }

    /** The same as open, under the name that other callers use. */
    public final void init(Context context, String str) {
        open(context, str);
    }

    public final void remove(String key) {
        this.preferences.edit().remove(key).apply();
    }
}
