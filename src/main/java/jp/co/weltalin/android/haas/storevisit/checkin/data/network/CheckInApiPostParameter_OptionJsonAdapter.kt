/*
 * Converts CheckInApiPostParameter.Option to and from a JSON object holding two integers, Floor
 * and Position. Reading fills nullable locals key by key and skips keys it does not know. It
 * constructs the Option only after the closing brace and fails on a missing or null value. Writing
 * emits both keys in a fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Option

internal class CheckInApiPostParameter_OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Option>() {

    private val options = JsonReader.Options.of("Floor", "Position")

    /**
     * Both Floor and Position go through this single Int adapter, even though only the floor label
     * was passed at lookup.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "floor")

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CheckInApiPostParameter.Option").append(')')
    }

    override fun fromJson(reader: JsonReader): Option {
        var floor: Int? = null
        var position: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> floor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "floor", "Floor", reader)
                // A repeated key overwrites the earlier value, so {"Position":1,"Position":3}
                // yields 3.
                1 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "position", "Position", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-key checks run here, after endObject, so the error names the first absent
        // key in constructor order, Floor before Position.
        return Option(
            floor = floor ?: throw Util.missingProperty("floor", "Floor", reader),
            position = position ?: throw Util.missingProperty("position", "Position", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Option?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Floor")
        intAdapter.toJson(writer, value_.floor)
        writer.name("Position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }
}
