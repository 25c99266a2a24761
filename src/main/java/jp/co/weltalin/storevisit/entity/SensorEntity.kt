package jp.co.weltalin.storevisit.entity

/**
 * Entity for sensor field in TrackingDataEntity
 *
 * @property wifi Detected wifi list
 * @property ble Detected ble list
 * @property pressure Barometric pressure
 * @property gps GPS coordinates
 * @property activity Type of user activity
 */
internal data class SensorEntity(
    val wifi: List<WifiEntity> = listOf(),
    val ble: List<BleEntity> = listOf(),
    val pressure: Double = 0.0,
    val gps: GpsEntity? = null,
    val activity: Int = 0,
)
