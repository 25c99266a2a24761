/*
 * Converts AreaLog.Success values to and from a JSON object keyed time, lat, lng, accuracy,
 * geoHash, japanMesh and type. The Moshi instance passed in supplies one adapter per value type up
 * front, and fromJson and toJson only reuse them. Reading gathers known keys into locals and skips
 * the rest. time, lat, lng, accuracy and geoHash are required; japanMesh may be absent or null,
 * and type is applied after construction only when its key appeared. Writing always emits all
 * seven keys in one fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [AreaLog.Success] のアダプター
 */
class AreaLog_SuccessJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AreaLog.Success>() {
    /**
     * Positions 0 to 6 map to the when branches in fromJson; reordering this list without
     * renumbering those branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "lat", "lng", "accuracy", "geoHash", "japanMesh", "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "time")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "accuracy")

    /**
     * This non-null adapter is kept apart from the nullable one used for japanMesh and type
     * because geoHash is required.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "geoHash")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "japanMesh")

    /**
     * 37 = a 21-character prefix + 15 for "AreaLog.Success" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AreaLog.Success").append(')')
    }

    override fun fromJson(reader: JsonReader): AreaLog.Success {
        var time: Long? = null
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null
        var geoHash: String? = null
        var japanMesh: String? = null

        var typeSet = false
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                3 -> accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy", "accuracy", reader)
                4 -> geoHash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoHash", "geoHash", reader)
                // There is no null check: a JSON null or a missing key leaves japanMesh null, and
                // it goes to the constructor as is.
                5 -> japanMesh = nullableStringAdapter.fromJson(reader)
                // For example, {"time":1,"lat":35.0,"lng":139.0,"accuracy":5.0,"geoHash":"x"} has
                // no type key, so typeSet stays false and result.type keeps whatever the
                // constructor set.
                6 -> { type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so an unknown key of any
                    // shape leaves the reader at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction follows endObject because values are complete only once every key has been
        // read; a missing required key throws here.
        val result = AreaLog.Success(
                time ?: throw Util.missingProperty("time", "time", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng ?: throw Util.missingProperty("lng", "lng", reader),
                accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader),
                geoHash ?: throw Util.missingProperty("geoHash", "geoHash", reader),
                japanMesh
        )
        if (typeSet) result.type = type
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AreaLog.Success?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.lng)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value_.accuracy)
        writer.name("geoHash")
        stringAdapter.toJson(writer, value_.geoHash)
        writer.name("japanMesh")
        nullableStringAdapter.toJson(writer, value_.japanMesh)
        // type is written last even when null; Moshi's writer omits a null-valued name unless
        // serializeNulls is enabled.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
