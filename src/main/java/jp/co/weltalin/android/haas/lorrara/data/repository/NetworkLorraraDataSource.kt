/*
 * Sends one record's map and writes the outcome into the shared state object before returning the
 * same Boolean to the caller.
 */
package jp.co.weltalin.android.haas.lorrara.data.repository

import java.util.HashMap
import jp.co.weltalin.android.haas.lorrara.KEY_SIGNAL_TYPE
import jp.co.weltalin.android.haas.lorrara.util.LorraraSendStatusType
import jp.co.weltalin.android.haas.lorrara.util.HaasSdkLorraraState
import xe.HSmartSensor as b_2

class NetworkLorraraDataSource(
    private val state: HaasSdkLorraraState,
    private val hSmartSensor: b_2 = b_2.a()
) {

    internal fun sendData(hashMap: HashMap<String, String>): Boolean {
        val result = hSmartSensor.b(hashMap)
        if (result) {
            // The signal type picks the success status: "intensity" gives FinishedNetwork, "speed"
            // gives FinishedThroughput, and any other or missing type gives FinishedUnknown; a
            // false result records FailedUltLog instead.
            val status: LorraraSendStatusType = when (hashMap[KEY_SIGNAL_TYPE]) {
                "intensity" ->
                    LorraraSendStatusType.FinishedNetwork
                "speed" ->
                    LorraraSendStatusType.FinishedThroughput
                else ->
                    LorraraSendStatusType.FinishedUnknown
            }
            state.changeStatus(status)
        } else {
            state.changeStatus(LorraraSendStatusType.FailedUltLog)
        }
        return result
    }

    companion object {
        private val TAG = "NetworkLorraraDataSource"
        private const val EVENTNAME_REALTIME = "sensorlocation_realtime_enc"
    }
}
