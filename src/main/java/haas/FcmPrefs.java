/*
 * Opens the private SharedPreferences file named com.google.firebase.messaging, preferring the
 * application context.
 */
package haas;

import android.content.Context;
import android.content.SharedPreferences;

public final class FcmPrefs {
    public static SharedPreferences getPrefs(Context context) {
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when getApplicationContext returns null.
        if (applicationContext == null) {
            applicationContext = context;
        }
        return applicationContext.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }
}
