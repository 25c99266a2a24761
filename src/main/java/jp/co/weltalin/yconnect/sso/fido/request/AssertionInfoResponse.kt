/*
 * Signed authenticator output, with every field serialized as a string.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
data class AssertionInfoResponse(
    val clientDataJSON: String,
    val authenticatorData: String,
    val signature: String
)
