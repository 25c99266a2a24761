package jp.co.weltalin.android.haas.data

import retrofit2.Response as R70

import jp.co.weltalin.android.haas.core.util.ApiBuilder

import kotlinx.coroutines.Deferred

/**
 * opt-inステータスに関するAPIクライアント
 */
object OptInApi : OptInApiProtocol {
    /** The address (a setting; the code's address by default). */
    @JvmField
    var url = "https://oxygen-haas.yahooapis.jp/"

    /**
     * Prefixes the raw token with the Bearer scheme, so callers must pass the token alone; a new
     * client is built on every call.
     */
    override fun getAsync(accessToken: String): Deferred<R70<OptinResponse>> =
        ApiBuilder.build(url).create(OptInApiProtocol::class.java).getAsync("Bearer $accessToken")
}
