/*
 * Carries the deserialized assertion options reply and builds the FIDO2 request options from it.
 * toRequestOptions needs all four optional fields and throws if any of them is null.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import android.util.Base64
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRequestOptions
import kotlinx.serialization.Serializable

@Serializable
internal data class AssertionOptionsResponse(
    val status: String,
    val errorMessage: String,
    val challenge: String? = null,
    val timeout: Double? = null,
    val rpId: String? = null,
    val allowCredentials: List<AllowCredential>? = null
) {
    fun toRequestOptions(): PublicKeyCredentialRequestOptions {
        // Ids are decoded as unpadded URL-safe Base64. The challenge below is not decoded and is
        // passed as its string's raw bytes.
        val allowList = allowCredentials!!.map { PublicKeyCredentialDescriptor(it.type, Base64.decode(it.id, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING), it.transports) }
        // タイムアウトはミリ秒から秒に変換する
        return PublicKeyCredentialRequestOptions.Builder()
            .setChallenge(challenge!!.toByteArray())
            .setTimeoutSeconds(timeout!! / 1000)
            .setRpId(rpId!!)
            .setAllowList(allowList)
            .build()
    }
}
