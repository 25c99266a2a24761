/*
 * Loads the user's registered evacuation sites from the server and joins them with site details to
 * build a SitesResult for the UI. getAll runs on the main-dispatcher scope: it loads the
 * credential, fetches the registered list, then calls buildSitesResult, which asks the site list
 * repository for details of every code in one request. Either failure ends in a single onError
 * call, and success ends in onSitesLoaded. Both APIs are created lazily on first use.
 */
package haas

import android.content.Context
import haas.SiteListRepository.Span
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch

class RegisteredEvacuationSiteRemoteDataSource(
    val context: Context,
    mainDispatcher: MainCoroutineDispatcher
) {
    val registeredSiteApi = lazy { RegisteredSiteApi.getInstance() }
    val siteApi = lazy { SiteListRepository() }
    /**
     * Coroutines launched here run on the given main dispatcher, so callbacks from getAll arrive
     * on it.
     */
    val scope = CoroutineScope(Job() + mainDispatcher)

    suspend fun buildSitesResult(registeredSites: List<KeepItem>): Either<SitesResult, Unit> {
        // An empty list returns an empty result without a network request.
        if (registeredSites.isEmpty()) {
            return Either.success(SitesResult(emptyList()))
        }

        val codes = registeredSites.map { it.value }

        val sitesEither = siteApi.value.getSites(codes)
        if (sitesEither.isFailure) {
            return Either.failure(Unit)
        }
        val sites = sitesEither.success

        // The output keeps the order of registeredSites; a code missing from the detail list still
        // yields an entry, using the stored name with null subName and spans.
        val siteLists = registeredSites.map { site ->
            val nullableSiteDetail = runCatching {
                // first throws when nothing matches, and runCatching turns that into a failure;
                // with duplicate codes the first match wins.
                sites.first { it.code == site.value }
            }
            if (nullableSiteDetail.isFailure) {
                AppLog.debug(TAG, "list is not contains gid")
            }

            val siteDetail = nullableSiteDetail.getOrNull()
            UserReport2(
                SiteCode<UserReport2>(site.value),
                if (siteDetail != null) siteDetail.name else site.name,
                siteDetail?.subName,
                siteDetail?.spans?.mapTo(ArrayList()) { span ->
                    // Unmatched values fall back to the last entry
                    val start = when (span.start.value) {
                        Span.DAY_1.value -> UserReport2.Span.VALUE_DAY_1
                        Span.DAY_2.value -> UserReport2.Span.VALUE_DAY_2
                        Span.DAY_3.value -> UserReport2.Span.VALUE_DAY_3
                        Span.DAY_4.value -> UserReport2.Span.VALUE_DAY_4
                        Span.DAY_5.value -> UserReport2.Span.VALUE_DAY_5
                        Span.DAY_6.value -> UserReport2.Span.VALUE_DAY_6
                        Span.DAY_7.value -> UserReport2.Span.VALUE_DAY_7
                        Span.DAY_8.value -> UserReport2.Span.VALUE_DAY_8
                        Span.LONG_PERIOD.value -> UserReport2.Span.VALUE_LONG_PERIOD
                        else -> UserReport2.Span.VALUE_LONG_PERIOD
                    }
                    // End values map to VALUE_NONE for 0, VALUE_DAY_1 for DAY_1's value, and
                    // VALUE_LONG_PERIOD for everything else.
                    val end = when (span.end.value) {
                        0 -> UserReport2.Span.VALUE_NONE
                        Span.DAY_1.value -> UserReport2.Span.VALUE_DAY_1
                        9 -> UserReport2.Span.VALUE_LONG_PERIOD
                        else -> UserReport2.Span.VALUE_LONG_PERIOD
                    }
                    UserReport2.Span(start, end)
                },
                site.createDate
            )
        }

        return Either.success(SitesResult(siteLists))
    }

    fun getAll(callback: SitesCallback) {
        scope.launch {
            // A missing credential is sent as an empty string.
            val credential = HaasLoginHelper.loadCredentialOnIo(context) ?: ""
            val sitesEither = registeredSiteApi.value.getRegisteredSites(credential)
            if (sitesEither.isFailure) {
                callback.onError(sitesEither.failure)
                return@launch
            }
            val sites = sitesEither.success
            val sitesResult = buildSitesResult(sites)
            if (sitesResult.isFailure) {
                // Detail lookup failures carry no message, so an empty string is reported.
                callback.onError("")
                return@launch
            }
            callback.onSitesLoaded(sitesResult.success)
        }
    }

    /** Deletes the site on the server; the outcome goes to the presenter (DeleteSiteCoroutine). */
    suspend fun delete(site: SiteCode<UserReport2>, callback: EvacuationPresenter.DeleteCallbackHolder) {
        DeleteSiteCoroutine(this, site, callback).run()
    }

    companion object {
        private const val TAG = "RegisteredEvacuationSiteRemoteDataSource"
    }
}
