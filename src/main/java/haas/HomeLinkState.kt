package haas

/**
 * The home's link state on the timeline as the settings screen and the bottom navigation read it:
 * the linked home area (its area code and name), and whether the flood alerts ("tlflreg": linked)
 * and the earthquake alerts ("tleqreg": enabled) are registered for it.
 */
class HomeLinkState(@JvmField val homeArea: HomeArea?, private val linked: Boolean, private val enabled: Boolean) {
    fun isLinked(): Boolean = linked

    fun isEnabled(): Boolean = enabled

    class HomeArea(@JvmField val code: Int?, @JvmField val name: String?)
}
