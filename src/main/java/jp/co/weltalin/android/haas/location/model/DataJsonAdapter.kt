/*
 * Reads and writes Data as a JSON object with a single required key, d, holding an array. The
 * array is handed to a List adapter obtained from Moshi, which converts each element as a
 * LoacationInfo. The rules for each element therefore come from that type's adapter.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("d")

    /**
     * Built from the parameterized List<LoacationInfo> type, so Moshi supplies a collection
     * adapter instead of one for a raw List.
     */
    private val listOfLoacationInfoAdapter: JsonAdapter<List<LoacationInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, LoacationInfo::class.java),
            emptySet(), "d")

    override fun fromJson(reader: JsonReader): Data {
        var locations: List<LoacationInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    locations = listOfLoacationInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("d", "d", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array is accepted and yields an empty list. Only an absent d, or a d that is
        // null, is rejected.
        return Data(
                d = locations ?: throw Util.missingProperty("d", "d", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("d")
        listOfLoacationInfoAdapter.toJson(writer, value_.d)
        writer.endObject()
    }

    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder(26)
        stringBuilder.append("GeneratedJsonAdapter").append("(").append("Data").append(")")
        return stringBuilder.toString()
    }
}
