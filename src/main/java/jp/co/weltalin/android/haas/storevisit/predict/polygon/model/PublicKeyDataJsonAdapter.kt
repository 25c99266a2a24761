/*
 * Maps PublicKeyData to and from a JSON object whose keys ver and val differ from the property
 * names version and value. fromJson reads ver as an Int and val as a String, throws on an explicit
 * null, and skips unrecognized keys. Once the object closes, it throws if either key is missing
 * and otherwise builds the data. toJson writes ver and then val.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING")
class PublicKeyDataJsonAdapter(moshi: Moshi) : JsonAdapter<PublicKeyData>() {
    /**
     * Matching uses the JSON key names, not the Kotlin property names; index 0 is ver and index 1
     * is val.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ver", "val")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "version"
    )
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "value")

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(PublicKeyData)") }
    }

    override fun fromJson(reader: JsonReader): PublicKeyData {
        var version: Int? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version", "ver", reader
                    )
                }
                1 -> {
                    // The error reports the property as value__ alongside the JSON key val, so
                    // exceptions for this field carry that label rather than value.
                    value = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "value__", "val", reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction happens after the whole object is read; for example, {"ver":2} throws for
        // val, and a repeated ver keeps its last number.
        @Suppress("SENSELESS_COMPARISON") return PublicKeyData(
            version = version ?: throw Util.missingProperty("version", "ver", reader),
            value = value ?: throw Util.missingProperty("value__", "val", reader)
        )
    }

    /**
     * Both fields are non-null, so each written key always carries a value; a null PublicKeyData
     * itself throws.
     */
    override fun toJson(writer: JsonWriter, value_: PublicKeyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ver")
        intAdapter.toJson(writer, value_.version)
        writer.name("val")
        stringAdapter.toJson(writer, value_.value)
        writer.endObject()
    }
}
