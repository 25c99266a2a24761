/*
 * Gives the handbook screen a PrefStore named "common", built anew on every call and never cached.
 */
package haas;

import android.content.Context;

/** The handbook screen's settings: the app's "common" preferences (PrefStore). */
public final class Configs {
    public static PrefStore getConfigHolder(Context context) {
        return new PrefStore(context, "common");
    }
}
