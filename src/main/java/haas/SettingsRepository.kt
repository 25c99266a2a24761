package haas

import com.google.gson.Gson

/** The app settings (Repositories.settingsRepository()): typed values and the linked home. */
class SettingsRepository(source: SettingsSource) {
    @JvmField
    val store = Store(source)

    class Store(@JvmField val values: SettingsSource)

    /** The home linked on the timeline, as last stored; null when no home is linked. */
    fun homeInfo(): HomeLinkInfo? {
        val json = store.values.read(HOME_INFO)
        if (json.isEmpty()) return null
        return try {
            Gson().fromJson(json, HomeLinkInfo::class.java)
        } catch (e: RuntimeException) {
            null
        }
    }

    companion object {
        private val HOME_INFO = SettingKeys.Entry("home_info", "")
    }
}
