/*
 * Sends stored GPS rows through HSmartSensor only when the sensor has started, an app space id is
 * set and the access token validates. Rows go newest first, one key version at a time, in batches
 * of up to 15, and the shared state learns each sent row's time or why nothing was sent.
 */
package jp.co.weltalin.android.haas.location.data.repository

import java.util.Date
import jp.co.weltalin.android.haas.core.util.SdkLog
import jp.co.weltalin.android.haas.location.data.database.HaasGpsTable
import jp.co.weltalin.android.haas.location.util.HaasSdkHaasState
import jp.co.weltalin.android.haas.location.util.HaasSendStatusType
import jp.co.weltalin.yconnect.AppLoginExplicit
import xe.HSmartSensor
import xe.TokenValidator
import xe.YConfig

class NetworkLocationDataSource(
    private val state: HaasSdkHaasState
) {

    companion object {
        private const val TAG = "NetworkLocationDataSource"
    }

    private val hSmartSensor: HSmartSensor = HSmartSensor.create()

    fun addData(list: List<HaasGpsTable>) {
        val isStarted = HSmartSensor.instance?.isStarted ?: false
        // A lookup that throws counts as a failed check rather than escaping addData.
        val isSpaceId = try {
            val spaceId = HSmartSensor.instance?.appSpaceId ?: ""
            spaceId.isNotEmpty()
        } catch (e: Throwable) {
            false
        }

        val isValidToken = try {
            val token = try {
                AppLoginExplicit.getInstance().getAccessToken(YConfig.getInstance().clientId)
            } catch (e: NoClassDefFoundError) {
                ""
            } catch (e: Exception) {
                ""
            }
            TokenValidator.isValid(token)
        } catch (e: Throwable) {
            false
        }
        if (isStarted && isSpaceId && isValidToken){
            // Emptiness is checked only after all three checks pass, so an unready sensor reports
            // its own status instead of DataEmpty.
            if (list.isEmpty()) {
                state.changeStatus(HaasSendStatusType.DataEmpty)
                return
            }

            // keyVersionでグルーピングしてkeyVersion単位で送る
            list.sortedByDescending { it.time }.groupBy { it.keyVersion }.values.forEach { innerTableList ->
                val latestKeyVersion = innerTableList.firstOrNull()?.keyVersion ?: ""

                SdkLog.debug(TAG, "key version = $latestKeyVersion")
                // Example: 20 rows with one key version give a batch of 15 keyed __all1 to
                // __all15, then a batch of 5.
                innerTableList.chunked(15).forEach { tables ->
                    val argList = hashMapOf<String, Any>()
                    tables.forEachIndexed { index, table ->
                        argList["__all${index + 1}"] = table.data
                    }
                    val sendArgs = hashMapOf<String, Any>()
                    sendArgs.putAll(argList)
                    sendArgs["__lsdkv"] = "null"
                    sendArgs["__lkeyv"] = latestKeyVersion
                    // Times are reported only for batches that sendData accepts; a rejected batch
                    // leaves the state untouched and the loop goes on.
                    if (HSmartSensor.sendData(sendArgs)) {
                        tables.forEach {
                            state.sendLocation(Date(it.time))
                        }
                    }
                }
            }
        } else {
            // The checks are independent, so one call can report up to three statuses in this
            // order.
            if (!isStarted) state.changeStatus(HaasSendStatusType.SSensNotStart)
            if (!isSpaceId) state.changeStatus(HaasSendStatusType.InvalidSpaceId)
            if (!isValidToken) state.changeStatus(HaasSendStatusType.NotLoggedIn)
        }
    }
}
