/*
 * Converts AreaLog.FailedPredict to and from JSON objects with Moshi's streaming reader and
 * writer. Field values go through per-type adapters obtained once from the Moshi instance in the
 * constructor. Decoding collects the five known keys into local variables, checks that the four
 * required ones were present and non-null, builds the object, and only then applies type. Encoding
 * writes all five keys in a fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.area.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AreaLog_FailedPredictJsonAdapter(
        moshi: Moshi
) : JsonAdapter<AreaLog.FailedPredict>() {
    /**
     * selectName returns the index of a key in this list, so the when branches 0 to 4 below must
     * stay in this order.
     */
    private val options = JsonReader.Options.of("time", "lat", "lng", "accuracy", "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "time")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java, emptySet(), "lat")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java, emptySet(), "accuracy")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "type")

    /**
     * 43 equals the length of the finished string, so the builder never reallocates.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AreaLog.FailedPredict").append(')')
    }

    override fun fromJson(reader: JsonReader): AreaLog.FailedPredict {
        var time: Long? = null
        var lat: Double? = null
        var lng: Double? = null
        var accuracy: Float? = null
        var type: String? = null
        // Separates an absent type key from an explicit null. An absent key keeps the
        // TYPE_FAILED_PREDICT the constructor passed up, while "type": null overwrites it with
        // null.
        var typeSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    time = this.longAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, while a repeated
                    // key just overwrites the earlier value.
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }

                }
                1 -> {
                    lat = this.doubleAdapter.fromJson(reader)
                    if (lat == null) {
                        throw Util.unexpectedNull("lat", "lat", reader)
                    }

                }
                2 -> {
                    lng = this.doubleAdapter.fromJson(reader)
                    if (lng == null) {
                        throw Util.unexpectedNull("lng", "lng", reader)
                    }

                }
                3 -> {
                    accuracy = this.floatAdapter.fromJson(reader)
                    if (accuracy == null) {
                        throw Util.unexpectedNull("accuracy", "accuracy", reader)
                    }

                }
                4 -> {
                    type = this.nullableStringAdapter.fromJson(reader)
                    typeSet = true
                }
            }
        }
        reader.endObject()
        // Missing required keys are reported only after the whole object is read, and the first
        // missing one in argument order throws.
        val _result = AreaLog.FailedPredict(
                time = time ?: throw Util.missingProperty("time", "time", reader),
                lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
                lng = lng ?: throw Util.missingProperty("lng", "lng", reader),
                accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
        )

        if (typeSet) {
            _result.type = type
        }

        return _result
    }

    override fun toJson(writer: JsonWriter, value_: AreaLog.FailedPredict?) {
        // Null input is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        this.longAdapter.toJson(writer, value_.time)
        writer.name("lat")
        this.doubleAdapter.toJson(writer, value_.lat)
        writer.name("lng")
        this.doubleAdapter.toJson(writer, value_.lng)
        writer.name("accuracy")
        this.floatAdapter.toJson(writer, value_.accuracy)
        writer.name("type")
        // The tag written here is what AreaLog.fromJson later dispatches on.
        this.nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
