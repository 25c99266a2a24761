/*
 * Fetches the force-stop configuration. Each getAsync call builds a Retrofit client for the
 * current url through ApiBuilder and forwards the If-Modified-Since value.
 */
package jp.co.weltalin.android.haas.data

import retrofit2.Response
import jp.co.weltalin.android.haas.core.util.ApiBuilder
import kotlinx.coroutines.Deferred

internal object ForceStopApi : ForceStopApiProtocol {
    /** The address (a setting; the code's address by default). */
    @JvmField
    var url = "https://config-storage.example/force_stop/"

    override fun getAsync(ifModifiedSince: String?): Deferred<Response<ForceStopApiResponse>> {
        return ApiBuilder.build(url).create(ForceStopApiProtocol::class.java).getAsync(ifModifiedSince)
    }
}
