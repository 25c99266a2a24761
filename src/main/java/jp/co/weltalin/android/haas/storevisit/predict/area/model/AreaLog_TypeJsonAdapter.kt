/*
 * Converts AreaLog.Type values to and from a JSON object with the keys time, lat, lng, accuracy
 * and type, through Long, Double, Float and nullable String adapters fetched once from the given
 * Moshi at construction. fromJson reads the keys in any order into nullable locals and ignores
 * unknown keys. It fails when any of time, lat, lng or accuracy is missing, and it sets type on
 * the built object only if that key was present. toJson writes the same five keys in a fixed order
 * and refuses a null value.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [AreaLog.Type] のアダプター
 */
class AreaLog_TypeJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AreaLog.Type>() {
    /**
     * selectName returns each name's position here (0 for time up to 4 for type) or -1 otherwise,
     * which is what the when in fromJson matches on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "lat", "lng", "accuracy", "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "time")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "accuracy")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * 34 = a 21-character prefix + 12 for "AreaLog.Type" + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("AreaLog.Type").append(')')
    }

    override fun fromJson(reader: JsonReader): AreaLog.Type {
        var time: Long? = null
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null

        // The flag records that the type key was seen, even when its value was JSON null.
        var typeSet = false
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws a JsonDataException naming the field and the reader's
                // path, rather than leaving time unset.
                0 -> time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                1 -> lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat", reader)
                2 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng", reader)
                3 -> accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accuracy", "accuracy", reader)
                4 -> { type = nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The object must be fully read and closed before the required values are checked below.
        reader.endObject()
        val result = AreaLog.Type(
                time ?: throw Util.missingProperty("time", "time", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng ?: throw Util.missingProperty("lng", "lng", reader),
                accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
        )
        // type is assigned after construction, so an explicit "type": null clears it while an
        // absent key leaves the constructor's value.
        if (typeSet) result.type = type
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AreaLog.Type?) {
        // Because of this throw, a null AreaLog.Type can only be written through a nullSafe()
        // wrapper, which emits JSON null itself.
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
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
