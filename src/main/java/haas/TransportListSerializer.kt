/*
 * Reads and writes a list of transports as a list of strings: deserialize maps each string through
 * Transport.fromString, serialize writes each value's toString.
 */
package haas

import com.google.android.gms.fido.common.Transport
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Maps a credential's list of transport names ("usb", "nfc", "ble", "internal", "hybrid"...) to
 * Play services Transport values. Names the library does not know are skipped, as its own
 * Transport.parseTransports does.
 */
object TransportListSerializer : KSerializer<List<Transport>> {
    private val names = ListSerializer(String.serializer())

    /**
     * Borrowing the string list's descriptor makes the encoded shape exactly a list of strings.
     */
    override val descriptor: SerialDescriptor = names.descriptor

    override fun deserialize(decoder: Decoder): List<Transport> =
        decoder.decodeSerializableValue(names).mapNotNull { name ->
            try {
                Transport.fromString(name)
            } catch (e: Transport.UnsupportedTransportException) {
                // Returning null drops the entry through mapNotNull, so an unknown name shortens
                // the list instead of failing the decode; for example ["usb", "x"] decodes to one
                // transport.
                null
            }
        }

    override fun serialize(encoder: Encoder, value: List<Transport>) {
        encoder.encodeSerializableValue(names, value.map { it.toString() })
    }
}
