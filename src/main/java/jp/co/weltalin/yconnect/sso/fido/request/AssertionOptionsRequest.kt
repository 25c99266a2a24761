/*
 * Serializable assertion options request in which type and os have defaults but session and ckey
 * must be supplied.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AssertionOptionsRequest(
    val type: String = "yconnect",
    val session: String,
    val ckey: String,
    val os: String = "Android"
)
