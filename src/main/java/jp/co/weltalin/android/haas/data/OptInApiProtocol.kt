package jp.co.weltalin.android.haas.data

import haas.R70
import haas.WB
import haas.sD

import kotlinx.coroutines.Deferred

/**
 * opt-inステータスに関するAPIプロトコル
 */
internal interface OptInApiProtocol {
    /**
     * Requests the "optin" path relative to the base URL, sending the token as the Authorization
     * header.
     */
    @WB("optin")
    fun getAsync(@sD("Authorization") accessToken: String): Deferred<R70<OptinResponse>>
}
