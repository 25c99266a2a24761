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
     * The put methods use commit and block until the value is written; remove2 uses apply and
     * returns before the write.
     */
    public final void putInt2(int i, String str) {
        this.preferences.edit().putInt(str, i).commit();
    }

    public final void putLong2(long j, String str) {
        this.preferences.edit().putLong(str, j).commit();
    }

    public final void putString2(String str, String str2) {
        this.preferences.edit().putString(str, str2).commit();
    }

    public final void putBoolean2(String str, boolean z) {
        this.preferences.edit().putBoolean(str, z).commit();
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

    /** The same writes under the names that other callers use. */
    public final void init(Context context, String str) {
        open(context, str);
    }

    public final void putInt(int i, String str) {
        putInt2(i, str);
    }

    public final void putLong(long j, String str) {
        putLong2(j, str);
    }

    public final void putString(String str, String str2) {
        putString2(str, str2);
    }

    public final void putBoolean(String str, boolean z) {
        putBoolean2(str, z);
    }

    public final void remove2(String str) {
        this.preferences.edit().remove(str).apply();
    }
}
