/*
 * An OkHttp interceptor that logs each request's method and URL, proceeds, logs the status code,
 * and returns the response unchanged.
 */
package jp.co.weltalin.android.haas.core.util

import okhttp3.Interceptor
import okhttp3.Response

/**
 * ネットワークの通信ログを出力するインターセプタ
 */
internal class NetworkLoggingInterceptor : Interceptor {
    companion object {
        private const val TAG = "NetworkLoggingInterceptor"
    }

    /** {@inheritDoc} */
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.request().apply {
            SdkLog.debug(TAG, "$method $url")
        }.let(chain::proceed).apply {
            SdkLog.debug(TAG, "$code")
        }
    }
}
