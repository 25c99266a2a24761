/*
 * Converts LorraraNetworkingLoggingDsbSendData to and from a JSON object with the keys p, d and
 * data. The strings go through one shared String adapter, and the nested data object is handed to
 * the adapter Moshi supplies for LorraraNetworkLoggingData. fromJson accepts keys in any order and
 * skips unknown ones. toJson always writes p, d and data in that order.
 */
package jp.co.weltalin.android.haas.lorrara.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LorraraNetworkingLoggingDsbSendDataJsonAdapter(moshi: Moshi) : JsonAdapter<LorraraNetworkingLoggingDsbSendData>() {

    /**
     * Indexes 0, 1 and 2 map to p, d and data in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("p", "d", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "p")

    /**
     * A missing or null field inside the nested object makes this adapter's read fail too, because
     * that adapter's exception propagates through here.
     */
    private val lorraraNetworkLoggingDataAdapter: JsonAdapter<LorraraNetworkLoggingData> = moshi.adapter(LorraraNetworkLoggingData::class.java,
            emptySet(), "data")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LorraraNetworkingLoggingDsbSendData)"
    }

    override fun fromJson(reader: JsonReader): LorraraNetworkingLoggingDsbSendData? {
        var p: String? = null
        var d: String? = null
        var data: LorraraNetworkLoggingData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    p = stringAdapter.fromJson(reader)
                    if (p == null) {
                        throw Util.unexpectedNull("p", "p", reader)
                    }
                }
                1 -> {
                    d = stringAdapter.fromJson(reader)
                    if (d == null) {
                        throw Util.unexpectedNull("d", "d", reader)
                    }
                }
                2 -> {
                    data = lorraraNetworkLoggingDataAdapter.fromJson(reader)
                    if (data == null) {
                        // Error messages name the property data_, while the JSON key is data.
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order, so an entry that lacks both d and data
        // reports d.
        return LorraraNetworkingLoggingDsbSendData(p = p ?: throw Util.missingProperty("p", "p", reader), d = d ?: throw Util.missingProperty("d", "d", reader), data = data ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LorraraNetworkingLoggingDsbSendData?) {
        // Null is rejected rather than written; wrap the adapter with nullSafe() for nullable
        // values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("p")
        stringAdapter.toJson(writer, value_.p)
        writer.name("d")
        stringAdapter.toJson(writer, value_.d)
        writer.name("data")
        lorraraNetworkLoggingDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
