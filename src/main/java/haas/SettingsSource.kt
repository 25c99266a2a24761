package haas

import android.content.Context
import android.content.SharedPreferences

/**
 * Where SettingsRepository keeps its values: the app's "settings" preferences, opened from the
 * application context once it is known. [mode] is the preferences' open mode; [inMemory] keeps the
 * values in a map instead (nothing is written).
 */
class SettingsSource(@JvmField val mode: Int, @JvmField val inMemory: Boolean) {
    private val memory = HashMap<String, Any?>()

    // Opened private: the callers' mode 2 is world-writable, which the platform refuses since API 24.
    fun preferences(): SharedPreferences? =
        if (inMemory) null else context?.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> read(entry: SettingKeys.Entry<T>): T {
        val prefs = preferences() ?: return (memory[entry.name] ?: entry.defaultValue) as T
        val all = prefs.all
        return (all[entry.name] ?: entry.defaultValue) as T
    }

    fun <T> write(entry: SettingKeys.Entry<T>, value: T) {
        val prefs = preferences()
        if (prefs == null) {
            memory[entry.name] = value
            return
        }
        val editor = prefs.edit()
        when (value) {
            is Boolean -> editor.putBoolean(entry.name, value)
            is Long -> editor.putLong(entry.name, value)
            is Int -> editor.putInt(entry.name, value)
            null -> editor.remove(entry.name)
            else -> editor.putString(entry.name, value.toString())
        }
        editor.apply()
    }

    companion object {
        /** The application context, set by the Application at start. */
        @JvmField
        var context: Context? = null
    }
}
