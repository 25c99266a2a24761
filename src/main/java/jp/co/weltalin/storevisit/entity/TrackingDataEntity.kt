/*
 * Holds one tracking record; every field defaults to an empty or zero value, so it can be built
 * without arguments.
 */
package jp.co.weltalin.storevisit.entity

internal data class TrackingDataEntity(
    val guid: String = "",
    val uuid: String = "",
    val ts: Long = 0L,
    val device: DeviceEntity = DeviceEntity(),
    val sdkver: String = "",
    val option: Map<String, String> = emptyMap(),
    val sensor: SensorEntity = SensorEntity(),
    val prediction: PredictionEntity = PredictionEntity(),
)
