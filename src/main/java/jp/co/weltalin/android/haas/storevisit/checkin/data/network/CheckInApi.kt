/*
 * Implements CheckInApiProtocol as a singleton that forwards each call to a Retrofit
 * implementation of that same interface, which ApiBuilder builds against the fixed base URL. Each
 * method calls ApiBuilder.build and create again, then delegates with its arguments unchanged.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import retrofit2.Response

import jp.co.weltalin.android.haas.core.util.ApiBuilder

import kotlinx.coroutines.Deferred

/**
 * CheckInApiのインターフェース
 *
 */
internal object CheckInApi : CheckInApiProtocol {
    private const val URL = "https://sv-experiment.service.example/v1"
    /**
     * Passes appId and the request body straight through and returns the Deferred from the
     * generated call, which the caller awaits for completion.
     */
    override fun postAsync(appId: String, params: CheckInApiPostParameter): Deferred<Unit> =
        ApiBuilder.build(URL)
            .create(CheckInApiProtocol::class.java)
            .postAsync(appId, params)

    /**
     * Put and delete return the wrapped Response, while post returns only Unit.
     */
    override fun putAsync(
        uuid: String,
        appId: String,
        params: CheckInApiPutParameter
    ): Deferred<Response<Unit>> =
        ApiBuilder.build(URL)
            .create(CheckInApiProtocol::class.java)
            .putAsync(uuid, appId, params)

    override fun deleteAsync(
        uuid: String,
        appId: String,
        params: CheckInApiDeleteParameter
    ): Deferred<Response<Unit>> =
        ApiBuilder.build(URL)
            .create(CheckInApiProtocol::class.java)
            .deleteAsync(uuid, appId, params)
}
