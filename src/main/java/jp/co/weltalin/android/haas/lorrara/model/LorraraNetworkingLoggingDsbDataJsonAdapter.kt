/*
 * Converts LorraraNetworkingLoggingDsbData to and from JSON with a tk string and an r array.
 * fromJson reads both keys in any order and skips unknown ones. It builds the object only once
 * both keys are present and non-null. toJson always writes tk first, then r.
 */
package jp.co.weltalin.android.haas.lorrara.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LorraraNetworkingLoggingDsbDataJsonAdapter(moshi: Moshi) : JsonAdapter<LorraraNetworkingLoggingDsbData>() {

    /**
     * Index 0 is tk and index 1 is r, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tk", "r")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tk")

    /**
     * Built from a parameterized List type so that Moshi supplies an element adapter for send
     * entries; an empty JSON array gives an empty list, while one bad entry fails the whole read.
     */
    private val listOfLorraraNetworkingLoggingDsbSendDataAdapter: JsonAdapter<List<LorraraNetworkingLoggingDsbSendData>> = moshi.adapter(Types.newParameterizedType(List::class.java, LorraraNetworkingLoggingDsbSendData::class.java), emptySet(), "r")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LorraraNetworkingLoggingDsbData)"
    }

    override fun fromJson(reader: JsonReader): LorraraNetworkingLoggingDsbData? {
        var tk: String? = null
        var r: List<LorraraNetworkingLoggingDsbSendData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    tk = stringAdapter.fromJson(reader)
                    if (tk == null) {
                        throw Util.unexpectedNull("tk", "tk", reader)
                    }
                }
                1 -> {
                    r = listOfLorraraNetworkingLoggingDsbSendDataAdapter.fromJson(reader)
                    if (r == null) {
                        throw Util.unexpectedNull("r", "r", reader)
                    }
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If both keys are missing, only tk is reported, because its elvis runs first.
        return LorraraNetworkingLoggingDsbData(tk = tk ?: throw Util.missingProperty("tk", "tk", reader), r = r ?: throw Util.missingProperty("r", "r", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LorraraNetworkingLoggingDsbData?) {
        // Null values are rejected here; wrap the adapter with nullSafe() to allow them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tk")
        stringAdapter.toJson(writer, value_.tk)
        writer.name("r")
        listOfLorraraNetworkingLoggingDsbSendDataAdapter.toJson(writer, value_.r)
        writer.endObject()
    }
}
