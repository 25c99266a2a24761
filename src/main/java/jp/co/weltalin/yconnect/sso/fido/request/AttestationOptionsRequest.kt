/*
 * Serializable request pairing a session with a ckey, with type defaulting to "yconnect".
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
internal data class AttestationOptionsRequest(
    val type: String = "yconnect",
    val session: String,
    val ckey: String
)
