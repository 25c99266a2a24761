/*
 * Holds the home link as the settings screen and the bottom navigation read it, built by
 * Parser.parse from the user info's JSON body. The flood and earthquake accessors return the same
 * flags as isLinked and isEnabled, so the two pairs always agree.
 */
package haas

/**
 * The home's link state on the timeline as the settings screen and the bottom navigation read it:
 * the linked home area (its area code and name), and whether the flood alerts ("tlflreg": linked)
 * and the earthquake alerts ("tleqreg": enabled) are registered for it.
 */
class HomeLinkState(@JvmField val homeArea: HomeArea?, private val linked: Boolean, private val enabled: Boolean) {
    fun isLinked(): Boolean = linked

    fun isEnabled(): Boolean = enabled

    /** The flood alerts' registration ("tlflreg"), as the bottom navigation's tabs log it. */
    fun isFloodRegistered(): Boolean = linked

    /** The earthquake alerts' registration ("tleqreg"), as the bottom navigation's tabs log it. */
    fun isEarthquakeRegistered(): Boolean = enabled

    class HomeArea(@JvmField val code: Int?, @JvmField val name: String?)

    /**
     * Reads the home link from the user info's JSON body. The body's format is in no file: its key
     * names are settings, and a body that is missing or not JSON reads as no home, unlinked.
     */
    object Parser {
        /**
         * The keys are mutable statics, so changing one affects every later parse in the process.
         */
        @JvmField var homeKey = "home"
        @JvmField var codeKey = "code"
        @JvmField var nameKey = "name"
        @JvmField var linkedKey = "tlflreg"
        @JvmField var enabledKey = "tleqreg"

        @JvmStatic
        fun parse(userInfo: UserInfo?): HomeLinkState {
            val json = try {
                org.json.JSONObject(userInfo?.body ?: "")
            } catch (e: org.json.JSONException) {
                return HomeLinkState(null, false, false)
            }
            val home = json.optJSONObject(homeKey)
            // Each home field is null when its key is absent, but a code that is present and not a
            // number reads as 0 through optInt. If "home" is missing or is not an object, area is
            // null.
            val area = home?.let {
                HomeArea(if (it.has(codeKey)) it.optInt(codeKey) else null, if (it.has(nameKey)) it.optString(nameKey) else null)
            }
            // optBoolean gives false for a missing flag; for example, a body that holds only a
            // home reads as linked false, enabled false.
            return HomeLinkState(area, json.optBoolean(linkedKey), json.optBoolean(enabledKey))
        }
    }
}
