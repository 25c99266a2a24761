/*
 * Converts SecureSendData to and from a JSON object with the keys bp, r and tk through Moshi. The
 * constructor resolves one adapter per field type once, including a List<LocationData> adapter, so
 * each element of r is handled by the adapter Moshi has for LocationData. fromJson accepts the
 * keys in any order and ignores unknown ones. It throws when a value is null or a key is absent.
 * toJson always writes bp, r and tk in that order and rejects a null root value.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

@Suppress("unused")
/**
 * Json serialize/deserialize to [SecureSendData] from String.
 */
internal class SecureSendDataJsonAdapter(moshi: Moshi) : JsonAdapter<SecureSendData>() {
    /**
     * Positions 0, 1 and 2 map to bp, r and tk in the when of fromJson, so reordering this list
     * means reordering those branches too.
     */
    private val options = JsonReader.Options.of("bp", "r", "tk")

    private val bpAdapter: JsonAdapter<Bp> = moshi.adapter(Bp::class.java, emptySet(), "bp")

    /**
     * Types.newParameterizedType builds the List<LocationData> type at runtime so that Moshi can
     * pick a list adapter whose elements use the LocationData adapter.
     */
    private val listOfLocationDataAdapter: JsonAdapter<List<LocationData>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            LocationData::class.java
        ), emptySet(), "r"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tk")

    override fun toString(): String {
        val description = "GeneratedJsonAdapter(SecureSendData)"
        return StringBuilder(36).run {
            append(description)
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): SecureSendData {
        reader.beginObject()
        var bp: Bp? = null

        var r: List<LocationData>? = null

        var tk: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bp = bpAdapter.fromJson(reader) ?: throw unexpectedNull("bp", "bp", reader)
                // A JSON null for r throws, while an empty array gives an empty list and is
                // accepted.
                1 -> r = listOfLocationDataAdapter.fromJson(reader) ?: throw unexpectedNull("r", "r", reader)
                2 -> tk = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tk", "tk", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // The fields are checked only here, after endObject. For example, an object holding only
        // bp and tk fails with missingProperty for r.
        return SecureSendData(
            bp = bp ?: throw missingProperty("bp", "bp", reader),
            r = r ?: throw missingProperty("r", "r", reader),
            tk = tk ?: throw missingProperty("tk", "tk", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SecureSendData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bp")
        bpAdapter.toJson(writer, value_.bp)
        writer.name("r")
        listOfLocationDataAdapter.toJson(writer, value_.r)
        writer.name("tk")
        stringAdapter.toJson(writer, value_.tk)
        writer.endObject()
    }
}
