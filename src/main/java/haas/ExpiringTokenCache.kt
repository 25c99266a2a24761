/*
 * Holds a cached token with timestamp and offset, and runs loading and status fetching on the IO
 * dispatcher through coroutine blocks that receive this instance. The two flag getters each start
 * their own status fetch, unwrap one field of its TokenStatus, and turn any failure into a failure
 * carrying Unit.
 */
package haas

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * ローカル時刻で鮮度を判定するトークンキャッシュ。
 */
class ExpiringTokenCache(
    val api: ApiClient,
) : TokenSource {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val mutex: Mutex = Mutex()
    /**
     * Starts as the EMPTY token until a load replaces it.
     */
    var cachedToken: CachedToken = CachedToken.EMPTY

    override suspend fun load(): Any {
        @Suppress("UNCHECKED_CAST")
        return withContext(ioDispatcher, TokenLoadBlock(this, null) as suspend CoroutineScope.() -> Any)
    }

    override suspend fun getSecondaryFlag(): Any {
        val result = fetch() as ApiResult<*>
        return if (result.isSuccess()) {
            ApiResult.success((result.value as TokenStatus).secondaryFlag)
        } else {
            ApiResult.failure(Unit)
        }
    }

    override suspend fun getPrimaryFlag(): Any {
        val result = fetch() as ApiResult<*>
        return if (result.isSuccess()) {
            ApiResult.success((result.value as TokenStatus).primaryFlag)
        } else {
            ApiResult.failure(Unit)
        }
    }

    suspend fun fetch(): Any {
        @Suppress("UNCHECKED_CAST")
        return withContext(ioDispatcher, StatusFetchBlock(this, null) as suspend CoroutineScope.() -> Any)
    }

    companion object {
        /** 現在時刻との差が 30 秒以内なら有効とみなす。 */
        @JvmStatic
        fun isFresh(cache: ExpiringTokenCache, token: CachedToken): Boolean {
            // The drift may go either way: now minus timestamp minus offset must be at most 30 000
            // ms in absolute value, and the cache argument is not used. For example, timestamp 1
            // 000 000, offset 5 000 and now 1 030 000 give 25 000, which is fresh; now 1 040 000
            // gives 35 000, which is stale.
            return Math.abs(System.currentTimeMillis() - token.timestamp - token.offset) <= TimeUnit.SECONDS.toMillis(30L)
        }
    }
}
