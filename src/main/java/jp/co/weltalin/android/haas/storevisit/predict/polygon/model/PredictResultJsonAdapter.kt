/*
 * Converts PredictResult to and from a JSON object with the keys gid and accuracy. fromJson loops
 * over the object's names, stores each known value, throws on an explicit null, and skips any
 * other key together with its value. After the object closes, it throws if either key never
 * appeared, otherwise it constructs the result. toJson writes gid and then accuracy.
 */
package jp.co.weltalin.android.haas.storevisit.predict.polygon.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NAME_SHADOWING")
class PredictResultJsonAdapter(moshi: Moshi) : JsonAdapter<PredictResult>() {
    /**
     * selectName gives 0 for gid, 1 for accuracy and -1 for any other name, which the when
     * branches depend on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("gid", "accuracy")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "gid")
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
            Double::class.javaPrimitiveType, emptySet(), "accuracy")

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(PredictResult)") }
    }

    override fun fromJson(reader: JsonReader): PredictResult {
        var gid: String? = null
        var accuracy: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    gid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "gid", "gid", reader)
                }
                1 -> {
                    accuracy = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "accuracy", "accuracy", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both properties are required; for example, {"gid":"a"} throws for accuracy, while a
        // repeated gid keeps its last value.
        @Suppress("SENSELESS_COMPARISON") return PredictResult(
			gid = gid ?: throw Util.missingProperty("gid", "gid", reader),
			accuracy = accuracy ?: throw Util.missingProperty("accuracy", "accuracy", reader)
        )
    }

    /**
     * A null value throws instead of producing JSON null, so callers needing nullable output must
     * wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: PredictResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("gid")
        stringAdapter.toJson(writer, value_.gid)
        writer.name("accuracy")
        doubleAdapter.toJson(writer, value_.accuracy)
        writer.endObject()
    }
}
