/*
 * Serializable holder for method, encdata and kver strings, each defaulting to empty.
 */
package jp.co.weltalin.storevisit.encipher.entity

import kotlinx.serialization.Serializable

@Serializable
data class PoiEntity(
    val method: String = "",
    val encdata: String = "",
    val kver: String = ""
)
