/*
 * Serializable record of a movement method and optional speed; missing fields decode to defaults.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class MovementEntity(
    val method: String = "",
    val speed: Double? = null
)
