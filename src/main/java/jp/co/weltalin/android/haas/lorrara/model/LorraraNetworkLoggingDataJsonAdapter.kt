/*
 * Converts LorraraNetworkLoggingData to and from a JSON object with six keys, using Moshi's
 * streaming reader and writer. fromJson stores each key in a nullable local as it appears, in any
 * order. It builds the data class only after the object closes, so every property is required.
 * toJson writes the same six keys in a fixed order, sending the strings through one shared String
 * adapter and agp_data through a JSONObject adapter. Both delegate adapters are looked up once,
 * from the Moshi instance given to the constructor.
 */
package jp.co.weltalin.android.haas.lorrara.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import org.json.JSONObject

class LorraraNetworkLoggingDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<LorraraNetworkLoggingData>() {

    /**
     * The key order here sets the indexes that selectName returns: agp_enc is 0 and __lkeyv is 5,
     * matching the when branches below.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("agp_enc", "agp_data", "service", "aid", "__lsdkv", "__lkeyv")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "agp_enc")

    /**
     * This adapter comes from the given Moshi instance, so whatever adapter that instance holds
     * for JSONObject decides how agp_data is parsed and written.
     */
    private val jSONObjectAdapter: JsonAdapter<JSONObject> = moshi.adapter(JSONObject::class.java,
            emptySet(), "agp_data")

    override fun toString(): String {
        return "GeneratedJsonAdapter(LorraraNetworkLoggingData)"
    }

    override fun fromJson(reader: JsonReader): LorraraNetworkLoggingData? {
        var agp_enc: String? = null
        var agp_data: JSONObject? = null
        var service: String? = null
        var aid: String? = null
        var __lsdkv: String? = null
        var __lkeyv: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one in its local.
            when (reader.selectName(options)) {
                0 -> {
                    agp_enc = stringAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once and names the key, while an absent
                    // key is caught only after endObject.
                    if (agp_enc == null) {
                        throw Util.unexpectedNull("agp_enc", "agp_enc", reader)
                    }
                }
                1 -> {
                    agp_data = jSONObjectAdapter.fromJson(reader)
                    if (agp_data == null) {
                        throw Util.unexpectedNull("agp_data", "agp_data", reader)
                    }
                }
                2 -> {
                    service = stringAdapter.fromJson(reader)
                    if (service == null) {
                        throw Util.unexpectedNull("service", "service", reader)
                    }
                }
                3 -> {
                    aid = stringAdapter.fromJson(reader)
                    if (aid == null) {
                        throw Util.unexpectedNull("aid", "aid", reader)
                    }
                }
                4 -> {
                    __lsdkv = stringAdapter.fromJson(reader)
                    if (__lsdkv == null) {
                        throw Util.unexpectedNull("__lsdkv", "__lsdkv", reader)
                    }
                }
                5 -> {
                    __lkeyv = stringAdapter.fromJson(reader)
                    if (__lkeyv == null) {
                        throw Util.unexpectedNull("__lkeyv", "__lkeyv", reader)
                    }
                }
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each elvis throws missingProperty for the first absent key in argument order; for
        // example, an object without both service and aid reports service.
        return LorraraNetworkLoggingData(
                agp_enc = agp_enc ?: throw Util.missingProperty("agp_enc", "agp_enc", reader),
                agp_data = agp_data
                        ?: throw Util.missingProperty("agp_data", "agp_data", reader),
                service = service ?: throw Util.missingProperty("service", "service", reader),
                aid = aid ?: throw Util.missingProperty("aid", "aid", reader),
                __lsdkv = __lsdkv ?: throw Util.missingProperty("__lsdkv", "__lsdkv", reader),
                __lkeyv = __lkeyv ?: throw Util.missingProperty("__lkeyv", "__lkeyv", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: LorraraNetworkLoggingData?) {
        // The adapter itself rejects null, so callers that need null output must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("agp_enc")
        stringAdapter.toJson(writer, value_.agp_enc)
        writer.name("agp_data")
        jSONObjectAdapter.toJson(writer, value_.agp_data)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.name("aid")
        stringAdapter.toJson(writer, value_.aid)
        writer.name("__lsdkv")
        stringAdapter.toJson(writer, value_.__lsdkv)
        writer.name("__lkeyv")
        stringAdapter.toJson(writer, value_.__lkeyv)
        writer.endObject()
    }
}
