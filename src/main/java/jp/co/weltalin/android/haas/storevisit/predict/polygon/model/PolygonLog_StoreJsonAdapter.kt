/*
 * Converts PolygonLog.Store to and from a JSON object with the keys time, gid, accuracy and type.
 * fromJson reads each known key into a local variable, throws when time, gid or accuracy is an
 * explicit null or missing, and skips unknown keys. It then builds the Store and sets type only if
 * that key appeared. toJson writes the keys back in the same fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING")
class PolygonLog_StoreJsonAdapter(moshi: Moshi) : JsonAdapter<PolygonLog.Store>() {
    /**
     * Indices 0 to 3 map to time, gid, accuracy and type in the when below; unlisted keys give -1.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("time", "gid", "accuracy", "type")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
            Long::class.javaPrimitiveType, emptySet(), "time")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "gid")
    /**
     * Accuracy is read as a Double here, unlike the Float used for PolygonLog.Moving, so the JSON
     * number keeps double precision.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
            Double::class.javaPrimitiveType, emptySet(), "accuracy")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "type")

    override fun toString(): String {
        return buildString(38) { append("GeneratedJsonAdapter(PolygonLog.Store)") }
    }

    override fun fromJson(reader: JsonReader): PolygonLog.Store {
        var time: Long? = null
        var gid: String? = null
        var accuracy: Double? = null
        var type: String? = null
        // Without this flag, an absent type key and "type": null would look the same; only a
        // present key replaces the type from the constructor.
        var type_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "time", "time", reader)
                }
                1 -> {
                    gid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "gid", "gid", reader)
                }
                2 -> {
                    accuracy = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accuracy", "accuracy", reader)
                }
                3 -> {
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
        // Every required value is checked only after endObject, so a repeated key keeps its last
        // value and an absent one throws, for example a body without gid.
        @Suppress("SENSELESS_COMPARISON") return PolygonLog.Store(
			time = time ?: throw Util.missingProperty("time", "time", reader),
			gid = gid ?: throw Util.missingProperty("gid", "gid", reader),
			accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
        ).apply {
            if (type_isSet) {
                this.type = type
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: PolygonLog.Store?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("gid")
        stringAdapter.toJson(writer, value_.gid)
        writer.name("accuracy")
        doubleAdapter.toJson(writer, value_.accuracy)
        writer.name("type")
        // type is always written; when it is null, the writer's serializeNulls setting decides
        // whether the null pair appears in the output.
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
