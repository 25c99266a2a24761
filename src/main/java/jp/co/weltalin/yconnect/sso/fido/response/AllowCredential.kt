/*
 * Holds one serializable credential entry that AssertionOptionsResponse turns into a
 * PublicKeyCredentialDescriptor.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.common.Transport
import kotlinx.serialization.Serializable

@Serializable
internal data class AllowCredential(
    val type: String,
    val id: String,
    val transports: List<Transport>
)
