/*
 * Holds the authenticator attachment from a serialized response, converted to the FIDO2 Attachment
 * type by AttachmentSerializer.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.fido2.api.common.Attachment
import haas.AttachmentSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AuthenticatorSelection(
    @Serializable(with = AttachmentSerializer::class)
    val authenticatorAttachment: Attachment
)
