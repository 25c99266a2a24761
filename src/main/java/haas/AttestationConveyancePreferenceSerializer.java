/*
 * A kotlinx.serialization serializer for the FIDO2 attestation conveyance preference, described as
 * a primitive string. Decoding reads a string and parses it with the library's fromString.
 * INSTANCE and descriptor are static, so one serializer and one descriptor are shared by all
 * callers.
 */
package haas;

import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class AttestationConveyancePreferenceSerializer implements KSerializer<AttestationConveyancePreference> {
    public static final AttestationConveyancePreferenceSerializer INSTANCE = new AttestationConveyancePreferenceSerializer();
    /**
     * Formats see this type as a STRING with the serial name "attestation".
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("attestation",
            PrimitiveKind.STRING.INSTANCE);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final AttestationConveyancePreference deserialize(Decoder decoder) {
        Checks.checkNotNullParameter("decoder", decoder);
        // An unknown string is rejected by the library's parse.
        try {
            return AttestationConveyancePreference.fromString(decoder.decodeString());
        } catch (AttestationConveyancePreference.UnsupportedAttestationConveyancePreferenceException e) {
            // The checked parse exception is rewrapped as IllegalArgumentException, so callers
            // only see an unchecked failure, with the original kept as its cause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public final void serialize(Encoder encoder, AttestationConveyancePreference obj) {
        AttestationConveyancePreference attestationConveyancePreference = obj;
        // Both arguments are checked for null first, so a null value fails here.
        Checks.checkNotNullParameter("encoder", encoder);
        Checks.checkNotNullParameter("value", attestationConveyancePreference);
    }
}
