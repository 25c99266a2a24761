/*
 * Converts MyspotResponse to and from JSON with Moshi, matching the exact key names Lat, Lon and
 * Threshold. Reading walks the object once, stores each known field in a nullable local and skips
 * unknown keys. It builds the object only after every field has been seen. Writing emits all three
 * keys in a fixed order through the same double and int delegate adapters.
 */
package jp.co.weltalin.android.haas.storevisit.predict.logging.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyspotResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyspotResponse>() {
    /**
     * The order of these names fixes the indices 0, 1 and 2 that selectName returns in fromJson,
     * so reordering them means changing the when branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Lat", "Lon", "Threshold")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "Lat")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "Threshold")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MyspotResponse").append(')') }

    override fun fromJson(reader: JsonReader): MyspotResponse {
        var lat: Double? = null
        var lon: Double? = null
        var threshold: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites the earlier value, so the last occurrence wins.
            // An explicit JSON null for any field throws a JsonDataException at once instead of
            // being treated as absent.
            when (reader.selectName(options)) {
                0 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Lat", "Lat",
                        reader)
                1 -> lon = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Lon", "Lon",
                        reader)
                2 -> threshold = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("Threshold", "Threshold", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next selectName would
                    // land on the leftover value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-field checks run only after endObject, so {"Lat":1.0,"Lon":2.0} is read to
        // the end and then fails with an error naming Threshold.
        return MyspotResponse(
                    Lat = lat ?: throw Util.missingProperty("Lat", "Lat", reader),
            Lon = lon ?: throw Util.missingProperty("Lon", "Lon", reader),
            Threshold = threshold ?: throw Util.missingProperty("Threshold", "Threshold", reader)
        )
    }

    /**
     * Null is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: MyspotResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Lat")
        doubleAdapter.toJson(writer, value_.Lat)
        writer.name("Lon")
        doubleAdapter.toJson(writer, value_.Lon)
        writer.name("Threshold")
        intAdapter.toJson(writer, value_.Threshold)
        writer.endObject()
    }
}
