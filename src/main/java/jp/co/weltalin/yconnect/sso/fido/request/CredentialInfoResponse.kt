/*
 * Serializable pair of client data and attestation object strings, both required.
 */
package jp.co.weltalin.yconnect.sso.fido.request

import kotlinx.serialization.Serializable

@Serializable
internal data class CredentialInfoResponse(
    val clientDataJSON: String,
    val attestationObject: String,
)
