/*
 * Mutable holder for a single SharedPreferences reference, null until assigned.
 */
package haas;

import android.content.SharedPreferences;

public final class SharedPrefsHolder {
    public SharedPreferences prefs;
}
