/*
 * Converts LocationData to and from a JSON object with the keys d, data and p, using Moshi.
 * fromJson accepts the keys in any order and skips unknown keys. It throws when a value is null or
 * when any of the three keys is absent. toJson always writes all three keys in the same order. The
 * two string fields share one string adapter, and data goes through the adapter Moshi supplies for
 * Data.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

/**
 * Json serialize/deserialize to [LocationData] from String.
 */
@Suppress("unused")
class LocationDataJsonAdapter(moshi: Moshi) : JsonAdapter<LocationData>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is d, 1 is data and 2 is p.
     */
    private val options = JsonReader.Options.of("d", "data", "p")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "d")

    private val dataAdapter: JsonAdapter<Data> = moshi.adapter(Data::class.java, emptySet(), "data")

    override fun toString(): String {
        val description = "GeneratedJsonAdapter(LocationData)"
        return StringBuilder(34).run {
            append(description)
            toString()
        }
    }

    override fun fromJson(reader: JsonReader): LocationData {
        reader.beginObject()
        var dId: String? = null
        var data_: Data? = null
        var p: String? = null

        while (reader.hasNext()) {
            // selectName returns -1 for a key that is not in options, and that key and its value
            // are skipped instead of rejected.
            when (reader.selectName(options)) {
                0 -> dId = stringAdapter.fromJson(reader)
                    ?: throw unexpectedNull("d", "d", reader)

                1 -> data_ = dataAdapter.fromJson(reader) ?: throw unexpectedNull("data_", "data", reader)

                2 -> p = stringAdapter.fromJson(reader) ?: throw unexpectedNull("p", "p", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Required keys are checked only after the whole object is read. A repeated key keeps its
        // last value, and an absent key throws even when the others were present.
        return LocationData(
            dId ?: throw missingProperty("d", "d", reader),
            data_ ?: throw missingProperty("data_", "data", reader),
            p ?: throw missingProperty("p", "p", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LocationData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        stringAdapter.toJson(writer, value_.d)
        writer.name("data")
        dataAdapter.toJson(writer, value_.data)
        writer.name("p")
        stringAdapter.toJson(writer, value_.p)
        writer.endObject()
    }
}
