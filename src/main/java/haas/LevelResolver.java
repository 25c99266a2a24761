/*
 * Stores integer user settings in the "userSettings" preferences under the key plus "_value";
 * getUserSettingInt returns 0 for missing entries, so hasUserSetting tells an unset value from a
 * stored 0.
 */
package haas;

import android.content.Context;

public final class LevelResolver {
    public static boolean hasUserSetting(Context context, String key) {
        return new PrefStore(context, "userSettings").preferences.contains(
                StatusMapper.concat(key, "_value")
        );
    }

    public static int getUserSettingInt(Context context, String key) {
        return new PrefStore(context, "userSettings").preferences.getInt(
                StatusMapper.concat(key, "_value"),
                0
        );
    }

    public static void setUserSetting(int value, Context context, String key) {
        PrefStore prefs = new PrefStore(context, "userSettings");
        prefs.putInt(value, key + "_value");
    }
}
