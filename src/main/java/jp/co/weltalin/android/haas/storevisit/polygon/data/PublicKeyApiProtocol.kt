package jp.co.weltalin.android.haas.storevisit.polygon.data

import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Storevisitの公開鍵APIのプロトコル.
 */
internal interface PublicKeyApiProtocol {

    /**
     * 公開鍵を取得する.
     */
    @GET("/pubkey.json")
    fun getKeyAsync(@Header("User-Agent") userAgent: String): Deferred<Response<PublicKeyData>>
}
