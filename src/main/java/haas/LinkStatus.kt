/*
 * Computes one LinkState from four inputs given at construction and never changes afterwards, so a
 * new snapshot is needed whenever the login, the areas or the home change.
 */
package haas

import java.util.Locale
import jp.co.weltalin.android.emg.model.AreaInfo

/**
 * The home-link state of the settings screen and of the user-info sync, as one snapshot: whether
 * the user is logged in, the stored areas, the timeline's home area and whether the home is linked.
 * [state] is worked out from them in the order the sync checks them: login, home area, a linked
 * home among the visible areas, then room for one more area (three visible areas at most).
 */
class LinkStatus(
    @JvmField val isLoggedIn: Boolean,
    @JvmField val areaList: List<AreaInfo>,
    @JvmField val homeArea: HomeLinkState.HomeArea?,
    @JvmField val linked: Boolean
) {
    /** The home area's code as the stored areas' five-digit jis code; empty without a home area. */
    @JvmField
    val jis: String = homeArea?.code?.let { String.format(Locale.US, "%05d", it) } ?: ""

    @JvmField
    val state: LinkState

    /**
     * jis is declared above this block, and Kotlin runs initializers in declaration order, so it
     * is already set here; e.g. home code 1101 gives jis "01101".
     */
    init {
        // Hidden areas and areas without a jis code neither hold the home nor count toward the
        // three-area limit.
        val visible = areaList.filter { !it.hidden && it.jis.isNotEmpty() }
        val containsHome = jis.isNotEmpty() && visible.any { it.jis == jis }
        // The first match wins; e.g. logged in, home named, not linked, and three visible areas,
        // none with the home's code, gives UNLINKED_NO_SPACE, while linked with the home outside
        // the visible areas falls through to the space checks.
        state = when {
            !isLoggedIn -> LinkState.NO_LOGIN
            homeArea?.name == null -> LinkState.NO_HOME
            linked && containsHome -> LinkState.LINKED
            containsHome -> LinkState.UNLINKED_CONTAIN_JIS
            visible.size >= 3 -> LinkState.UNLINKED_NO_SPACE
            else -> LinkState.UNLINKED_HAS_SPACE
        }
    }

    enum class LinkState { NO_LOGIN, NO_HOME, LINKED, UNLINKED_CONTAIN_JIS, UNLINKED_NO_SPACE, UNLINKED_HAS_SPACE }
}
