/*
 * One sensor reading row. New rows default to id 0 and the STORE status, which is stored as its
 * Int value 1.
 */
package jp.co.weltalin.android.haas.location.data.database

data class SensorEventTable(
    val id: Int = 0,
    val batteryTemperature: Int? = 0,
    val pressure: Float? = 0.0f,
    val timestamp: Long = 0,
    val playServiceVer: String? = null,
    val status: Int = SensorEventSendStatus.STORE.value
) {
    enum class SensorEventSendStatus(val value: Int) {
        STORE(1),
        SEND_COMPLETE(2)
    }
}
