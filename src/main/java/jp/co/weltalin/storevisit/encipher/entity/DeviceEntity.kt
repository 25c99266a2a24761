/*
 * Serializable name and integer version; defaults let decoding omit either field.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class DeviceEntity(
        val name: String = "",
        val version: Int = 0
)
