/*
 * Turns a sites load into a single-site lookup. It scans the sites in list order and hands found
 * the first whose parent equals code under SiteCode's value equality.
 */
package haas

/**
 * Finds one registered site in a sites load's answer (the evacuation-site callback of the
 * R8-merged ClientConfig): the first site whose code equals code goes to found (null when none
 * matches, nothing is told). A failed load tells nothing either.
 */
class SiteLookupCallback(
    private val found: (UserReport2) -> Unit,
    private val code: SiteCode<UserReport2>,
) : SitesCallback {
    override fun onSitesLoaded(result: SitesResult) {
        result.sites.firstOrNull { it.parent == code }?.let(found)
    }

    override fun onError(message: String?) {
    }
}
