/*
 * Opens a named shared preferences file in private mode at construction and exposes it for direct
 * reads and writes.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

public final class LoginPrefs {

    public final SharedPreferences prefs;

    public LoginPrefs(final Context context) {
        prefs = context.getSharedPreferences("YconnectAppLoginData", Context.MODE_PRIVATE);
    }
}
