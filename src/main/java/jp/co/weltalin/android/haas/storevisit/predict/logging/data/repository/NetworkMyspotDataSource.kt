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
     * @return マイスポットデータ
     */
    suspend fun getMyspot(accessToken: String): List<MyspotResponse> {
        // Any failure, including a failed request, is logged and turned into an empty list, so
        // callers cannot tell an error from having no spots.
        return try {
            val response = StoreVisitFrontApi.myspot(accessToken).await()
            // A missing body is treated the same as having no spots.
            return response.body() ?: emptyList()
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "request failed.", e)
            return emptyList()
        }
    }

    companion object {
        private const val TAG = "NetworkMyspotDataSource"
    }
}
