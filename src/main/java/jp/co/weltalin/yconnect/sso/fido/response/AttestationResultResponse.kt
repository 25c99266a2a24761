/*
 * Holds a server's registration-result reply: status, error text and an optional URL.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import kotlinx.serialization.Serializable

@Serializable
internal data class AttestationResultResponse(
    val status: String,
    val errorMessage: String,
    val url: String? = null
)
