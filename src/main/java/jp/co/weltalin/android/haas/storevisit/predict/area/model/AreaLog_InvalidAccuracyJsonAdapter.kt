/*
 * Converts AreaLog.InvalidAccuracy values to and from a JSON object with the keys time, lat, lng,
 * accuracy and type, using adapters taken from the given Moshi once, in the constructor. fromJson
 * collects each known key into a nullable local and skips unknown keys. It then builds the object
 * from the four required values and assigns type afterwards as a property. toJson writes all five
 * keys in one fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [AreaLog.InvalidAccuracy] のアダプター
 */
class AreaLog_InvalidAccuracyJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AreaLog.InvalidAccuracy>() {
    /**
     * The index order here is the contract for the when branches in fromJson: selectName returns 0
     * for time through 4 for type, or -1 for a name not in this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "lat", "lng", "accuracy", "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "time")

    /**
     * One adapter serves both lat and lng; the last argument is only the field name Moshi uses in
     * its error messages.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "lat")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "accuracy")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * Capacity 45 is the exact length of the result: 21 characters of prefix, 23 for the class
     * name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AreaLog.InvalidAccuracy").append(')')
    }

    override fun fromJson(reader: JsonReader): AreaLog.InvalidAccuracy {
        var time: Long? = null
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null

        // typeSet tells an explicit "type": null apart from an absent key, so only a key that is
        // present overwrites the value the constructor gave.
        var typeSet = false
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the earlier value, while a JSON null for a required
                // field throws instead of being stored.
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
        reader.endObject()
        // Any of the four required keys missing from the object throws here, only after the whole
        // object has been consumed.
        val result = AreaLog.InvalidAccuracy(
                time ?: throw Util.missingProperty("time", "time", reader),
                lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng ?: throw Util.missingProperty("lng", "lng", reader),
                accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
        )
        if (typeSet) result.type = type
        return result
    }

    override fun toJson(writer: JsonWriter, value_: AreaLog.InvalidAccuracy?) {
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
        // type is written even when null; by default Moshi's writer drops a null-valued name
        // unless serializeNulls is enabled.
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
