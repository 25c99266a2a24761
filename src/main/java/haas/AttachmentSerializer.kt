/*
 * Lets kotlinx.serialization read and write a FIDO2 authenticator attachment as a plain string.
 */
package haas

import com.google.android.gms.fido.fido2.api.common.Attachment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Maps a FIDO authenticator attachment to and from its string form ("platform",
 * "cross-platform"); an unknown string is rejected by the library's parse.
 */
object AttachmentSerializer : KSerializer<Attachment> {
    /**
     * Declared as a primitive string named "authenticatorAttachment", so formats encode it as a
     * bare string value.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("authenticatorAttachment", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Attachment = Attachment.fromString(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Attachment) {
        // Writes value.toString(). A round trip works only while that text is a form
        // Attachment.fromString accepts.
        encoder.encodeString(value.toString())
    }
}
