package jp.co.weltalin.android.haas.storevisit.polygon.data

import ji.x_2
import jp.co.weltalin.android.haas.storevisit.polygon.model.PublicKeyData
import kotlinx.coroutines.Deferred
import li.f_2
import li.i_2

/**
 * Storevisitの公開鍵APIのプロトコル.
 */
internal interface PublicKeyApiProtocol {

    /**
     * 公開鍵を取得する.
     */
    @f_2("/pubkey.json")
    fun getKeyAsync(@i_2("User-Agent") userAgent: String): Deferred<x_2<PublicKeyData>>
}
