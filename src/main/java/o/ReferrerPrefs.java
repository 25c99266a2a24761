/*
 * Opens one private preferences file by name and publishes its key names, so ReferrerStorage
 * writes through the same file and keys. The emptiness check is static, so it needs no instance or
 * context.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/** The preferences where the install referrer from the Play Store's broadcast is kept. */
public final class ReferrerPrefs {
    public static final String NAME = "jp.co.dalrizo.fox.referrer";
    public static final String KEY_REFERRER = "referrer";
    public static final String KEY_RECEIVED_AT = "referrer_received_at";

    /**
     * Public so ReferrerStorage can open an editor on it directly.
     */
    public final SharedPreferences preferences;

    public ReferrerPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app.
        this.preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** A broadcast without a referrer (the extra absent or empty) carries nothing to keep. */
    public static boolean isIgnored(String referrer) {
        return TextUtils.isEmpty(referrer);
    }
}
