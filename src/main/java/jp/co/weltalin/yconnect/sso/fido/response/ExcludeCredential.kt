/*
 * Describes one credential from a serializable response, and decodes its transport list into FIDO
 * Transport values through TransportListSerializer.
 */
package jp.co.weltalin.yconnect.sso.fido.response

import com.google.android.gms.fido.common.Transport
import haas.TransportListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ExcludeCredential(
    val type: String,
    val id: String,
    @Serializable(with = TransportListSerializer::class)
    val transports: List<Transport>
)
