/*
 * Declares one GET request to the "optin" path, sending its argument as the Authorization header
 * and returning a deferred response.
 */
package jp.co.weltalin.android.haas.data

import retrofit2.Response as R70
import retrofit2.http.GET as WB
import retrofit2.http.Header as sD

import kotlinx.coroutines.Deferred

/**
 * opt-inステータスに関するAPIプロトコル
 */
internal interface OptInApiProtocol {
    @WB("optin")
    fun getAsync(@sD("Authorization") accessToken: String): Deferred<R70<OptinResponse>>
}
