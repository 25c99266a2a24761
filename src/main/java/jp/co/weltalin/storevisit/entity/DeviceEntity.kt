package jp.co.weltalin.storevisit.entity

/**
 * Entity for device.
 *
 * @property name device name
 * @property version OS version
 */
data class DeviceEntity(
    val name: String = "",
    val version: Int = 0,
)
