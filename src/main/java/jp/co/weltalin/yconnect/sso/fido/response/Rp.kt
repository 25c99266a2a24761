/*
 * Serializable record pairing an id string with a name string; neither has a default.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

@Serializable
data class Rp(
    val id: String,
    val name: String
)
