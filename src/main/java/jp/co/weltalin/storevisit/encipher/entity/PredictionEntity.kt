/*
 * Serializable grouping of optional poi, area and movement entries; any absent entry decodes as
 * null.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class PredictionEntity(
    val poi: PoiEntity? = null,
    val area: AreaEntity? = null,
    val movement: MovementEntity? = null
)
