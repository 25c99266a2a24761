/*
 * Posts one logging record through DsbSendApi and reduces the outcome to a Boolean: false when the
 * request throws, otherwise whether the HTTP status counts as successful.
 */
package jp.co.weltalin.android.haas.lorrara.data.repository

import jp.co.weltalin.android.haas.lorrara.data.network.DsbSendApi
import jp.co.weltalin.android.haas.lorrara.model.LorraraNetworkingLoggingDsbData
import jp.co.weltalin.android.haas.core.util.SdkLog

internal class NetworkDsbLorraraDataSource()  {

    internal suspend fun sendData(dsbData: LorraraNetworkingLoggingDsbData): Boolean {
        // Any throwable from building, sending or awaiting is logged as a warning and ends the
        // call with false, so no exception reaches the caller.
        val response = try{
            DsbSendApi.send(dsbData).await()
        } catch (e: Throwable) {
            SdkLog.warn(TAG, "request failed.", e)
            return false
        }
        return response.let {
            if (IS_DEV_ENV) {
                SdkLog.debug(TAG, "DsbSendApi: response code :${it.code()}")
                SdkLog.debug(TAG, "DsbSendApi: response body :${it.body()}")
                SdkLog.debug(TAG, "DsbSendApi: Response raw :${it.raw()}")
                SdkLog.debug(TAG, "DsbSendApi: request finished")
            }
            // isSuccessful is true for 2xx codes only. For example, 200 gives true, while 400 or
            // 500 gives false with no retry here.
            it.isSuccessful
        }
    }

    companion object {
        private const val TAG = "NetworkDsbLorraraDataSource"

        /** デバッグログの出力フラグ */
        private val IS_DEV_ENV = false
    }
}
