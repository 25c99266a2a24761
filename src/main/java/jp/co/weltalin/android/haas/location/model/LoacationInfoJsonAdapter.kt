/*
 * Maps LoacationInfo to and from a JSON object with the keys acc, g and ts, using Moshi's Float,
 * String and Long adapters for the values. fromJson stores each known key in a nullable local and
 * skips unknown keys. It builds the object only when all three keys were present and non-null.
 * toJson writes the keys back in that same order.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoacationInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoacationInfo>() {
    /**
     * The indices 0, 1 and 2 returned by selectName stand for acc, g and ts in the when below, so
     * this order must not change on its own.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("acc", "g", "ts")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "acc")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "g")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "ts")

    override fun fromJson(reader: JsonReader): LoacationInfo {
        var accuracy: Float? = null
        var geohash: String? = null
        var time: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    accuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("acc",
                            "acc", reader)
                1 ->
                    geohash = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("g",
                            "g", reader)
                2 ->
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ts",
                            "ts", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With input {"acc":5.0,"ts":1}, the loop ends with g still null, so construction throws
        // for g before any object is created.
        return LoacationInfo(
                acc = accuracy ?: throw Util.missingProperty("acc", "acc", reader),
                g = geohash ?: throw Util.missingProperty("g", "g", reader),
                ts = time ?: throw Util.missingProperty("ts", "ts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LoacationInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acc")
        floatAdapter.toJson(writer, value_.acc)
        writer.name("g")
        stringAdapter.toJson(writer, value_.g)
        writer.name("ts")
        longAdapter.toJson(writer, value_.ts)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 is 20 characters of GeneratedJsonAdapter, plus 2 parentheses, plus 13 for
        // LoacationInfo.
        val stringBuilder: StringBuilder = StringBuilder(35)
        stringBuilder.append("GeneratedJsonAdapter").append("(").append("LoacationInfo").append(")")
        return stringBuilder.toString()
    }
}
