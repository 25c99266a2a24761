/*
 * Holds a server's reply to a FIDO2 registration-options request, parsed with
 * kotlinx.serialization, and turns it into the Play Services PublicKeyCredentialCreationOptions
 * that starts credential creation. Every field except status and errorMessage defaults to null, so
 * a reply without options still parses. toCreationOptions then treats the reply as complete and
 * force-unwraps every field except attestation. The attestation text is mapped to an enum value by
 * AttestationPreferenceSerializer.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import android.util.Base64
import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity
import haas.AttestationPreferenceSerializer
import kotlinx.serialization.Serializable

@Serializable
internal data class AttestationOptionsResponse(
    val status: String,
    val errorMessage: String,
    val rp: Rp? = null,
    val user: User? = null,
    val challenge: String? = null,
    val pubKeyCredParams: List<PubKeyCredParam>? = null,
    val timeout: Double? = null,
    val excludeCredentials: List<ExcludeCredential>? = null,
    val authenticatorSelection: AuthenticatorSelection? = null,
    @Serializable(with = AttestationPreferenceSerializer::class)
    val attestation: AttestationConveyancePreference? = null
) {
    /**
     * Throws NullPointerException if pubKeyCredParams, user, excludeCredentials, rp, challenge,
     * timeout or authenticatorSelection is null; attestation may be absent and is then passed on
     * as null.
     */
    fun toCreationOptions(): PublicKeyCredentialCreationOptions {
        // The timeout is treated as milliseconds and divided by 1000 for setTimeoutSeconds, so
        // 60000.0 becomes 60.0 seconds. The challenge is passed as the UTF-8 bytes of the string
        // as received, not Base64-decoded.
        return PublicKeyCredentialCreationOptions.Builder()
            .setParameters(
                pubKeyCredParams!!.map {
                    PublicKeyCredentialParameters(
                        it.type, it.alg
                    )
                }
            ) // 必須
            .setUser(
                user!!.let {
                    // The user id is sent as its UTF-8 bytes, and the icon is left null.
                    PublicKeyCredentialUserEntity(
                        it.id.toByteArray(
                            Charsets.UTF_8
                        ),
                        it.name,
                        null,
                        it.displayName
                    )
                }
            ) // 必須
            .setExcludeList(
                excludeCredentials!!.map {
                    // Credential ids are Base64url text without padding or line breaks, and are
                    // decoded to raw bytes, unlike the user id and challenge.
                    PublicKeyCredentialDescriptor(
                        it.type,
                        Base64.decode(
                            it.id,
                            Base64.URL_SAFE
                                or Base64.NO_PADDING
                                or Base64.NO_WRAP
                        ),
                        it.transports
                    )
                }
            )
            .setRp(
                rp!!.let {
                    PublicKeyCredentialRpEntity(
                        it.id,
                        it.name,
                        null
                    )
                }
            ) // 必須
            .setChallenge(challenge!!.toByteArray(Charsets.UTF_8)) // 必須
            .setTimeoutSeconds(timeout!! / 1000)
            .setAuthenticatorSelection(
                authenticatorSelection!!.let {
                    AuthenticatorSelectionCriteria.Builder()
                        .setAttachment(it.authenticatorAttachment).build()
                }
            )
            .setAttestationConveyancePreference(
                attestation
            )
            .build()
    }
}
