/*
 * Wraps another SitesCallback. A successful load is written to deps.localSource, both the site
 * list and the IS_REGISTERED flag, before the wrapped callback sees it; errors pass through
 * unchanged.
 */
package haas

/**
 * The registered sites load's answer as the list screen takes it (kind 6 of the R8-merged
 * ResourceHolder2): the sites are kept in the local data source with whether any is registered,
 * then handed on.
 */
class SitesStoringCallback(
    private val deps: EvacuationDependencies,
    private val callback: SitesCallback,
) : SitesCallback {
    override fun onSitesLoaded(result: SitesResult) {
        val state = deps.localSource
        state.sites = result.sites
        // An empty list records IS_REGISTERED as false; any site sets it true.
        state.preferences.putBoolean("IS_REGISTERED", result.sites.isNotEmpty())
        // Because storing comes first, the wrapped callback can already read the new list from the
        // local source.
        callback.onSitesLoaded(result)
    }

    override fun onError(message: String?) {
        callback.onError(message)
    }
}
