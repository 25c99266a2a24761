package jp.co.weltalin.android.haas.storevisit.predict.logging.data.repository

import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.MyspotResponse
import jp.co.weltalin.android.haas.storevisit.predict.logging.data.network.StoreVisitFrontApi

/**
 * マイスポット情報を返すクラス。
 */
internal class NetworkMyspotDataSource {
    /**
     * マイスポットの情報を取得する。
     *
     * @param accessToken アクセストークン
     * @return マイスポットデータ、取得できなかった場合はnull
     */
    suspend fun getMyspot(accessToken: String): List<MyspotResponse>? {
        // Any failure, including a failed request or an error status, is logged and turned into
        // null, so callers can tell an error from having no spots.
        return try {
            val response = StoreVisitFrontApi.myspot(accessToken).await()
            // A successful response without a body is treated the same as having no spots.
            return if (response.isSuccessful) response.body() ?: emptyList() else null
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "request failed.", e)
            return null
        }
    }

    companion object {
        private const val TAG = "NetworkMyspotDataSource"
    }
}
