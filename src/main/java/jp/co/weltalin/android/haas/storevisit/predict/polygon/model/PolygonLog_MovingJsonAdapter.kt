/*
 * Converts PolygonLog.Moving to and from a JSON object with the keys time, accuracy and type,
 * using one Moshi adapter per value type. fromJson gathers each recognized key into a local
 * variable, rejects an explicit null for time or accuracy, and requires both of them to be
 * present. Only then does it build the object and apply type afterwards. toJson writes all three
 * keys in a fixed order, including type when it is null.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING")
class PolygonLog_MovingJsonAdapter(moshi: Moshi) : JsonAdapter<PolygonLog.Moving>() {
    /**
     * Key order fixes the indices that selectName returns below: 0 for time, 1 for accuracy and 2
     * for type, with -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "accuracy", "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType, emptySet(), "time"
    )
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType, emptySet(), "accuracy"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "type")

    override fun toString(): String {
        return buildString(39) { append("GeneratedJsonAdapter(PolygonLog.Moving)") }
    }

    override fun fromJson(reader: JsonReader): PolygonLog.Moving {
        var time: Long? = null
        var accuracy: Float? = null
        var type: String? = null
        // Records whether the type key appeared at all, so an explicit null is told apart from an
        // absent key; when type is absent, the constructor's value of type stays untouched.
        var type_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "time", "time", reader
                    )
                }
                1 -> {
                    accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accuracy", "accuracy", reader
                    )
                }
                2 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    type_isSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Construction waits until the whole object is read, so a repeated key keeps its last
        // value. A missing required key throws here; for example, {"time":5} fails on accuracy.
        @Suppress("SENSELESS_COMPARISON") return PolygonLog.Moving(
            time = time ?: throw Util.missingProperty("time", "time", reader),
            accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
        ).apply {
            if (type_isSet) {
                this.type = type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PolygonLog.Moving?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("accuracy")
        floatAdapter.toJson(writer, value_.accuracy)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
