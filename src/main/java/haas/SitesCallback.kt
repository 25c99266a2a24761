/*
 * A two-outcome callback for a sites load: success delivers a SitesResult, failure a message.
 */
package haas

/** The answer of a registered sites load (RegisteredEvacuationSiteRemoteDataSource.getAll). */
interface SitesCallback {
    fun onSitesLoaded(result: SitesResult)

    /** message is the server's message, or empty when it gave none. */
    fun onError(message: String?)
}
