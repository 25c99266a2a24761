package haas

import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference
import kotlinx.serialization.KSerializer

/**
 * The serialization plugin takes only a Kotlin object or class in `@Serializable(with = ...)`; this
 * object hands every call on to the Java [AttestationConveyancePreferenceSerializer].
 */
object AttestationPreferenceSerializer :
    KSerializer<AttestationConveyancePreference> by AttestationConveyancePreferenceSerializer.INSTANCE
