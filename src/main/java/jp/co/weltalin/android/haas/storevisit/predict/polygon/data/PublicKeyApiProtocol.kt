package jp.co.weltalin.android.haas.storevisit.predict.polygon.data

import haas.HttpGet
import haas.HttpHeader
import haas.HttpResponse

import jp.co.weltalin.android.haas.storevisit.predict.polygon.model.PublicKeyData

import kotlinx.coroutines.Deferred

interface PublicKeyApiProtocol {

    /**
     * Fetches the public key document; the response body is parsed into PublicKeyData and the call
     * completes asynchronously through the returned Deferred.
     */
    @HttpGet("/pubkey.json")
    fun getKeyAsync(@HttpHeader("User-Agent") userAgent: String): Deferred<HttpResponse<PublicKeyData>>
}
