/*
 * Converts Bp objects to and from a flat JSON object with twelve required keys, six read as Int
 * and six as String. fromJson walks the object once. It matches each name against the options
 * table and stores the value in a nullable local. Only after endObject does it check that every
 * local was filled and build the Bp. toJson writes the same twelve keys from the instance in one
 * fixed order, and both directions use the two shared value adapters.
 */
package jp.co.weltalin.android.haas.location.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class BpJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Bp>() {
    /**
     * selectName returns a key's position in this list, so index 6 means device and must match
     * branch 6 below. Adding or reordering a name without renumbering the when branches would put
     * values into the wrong local.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("__lkeyv", "__lsdkv", "aid",
        "app_v", "bkg_loc", "cors_loc", "device", "fine_loc", "gps_enb", "net_enb", "os", "service")

    /**
     * One Int adapter serves all six Int keys, even though it is requested under the first of
     * them.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "__lkeyv")

    /**
     * Likewise, one String adapter handles all six String keys.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "__lsdkv")

    /**
     * Keys may arrive in any order, and a repeated key overwrites its earlier value. An explicit
     * JSON null for a known key throws at once, while an absent key throws only after the whole
     * object has been read.
     */
    override fun fromJson(reader: JsonReader): Bp {
        // A local that is still null at the end means its key was never seen, which is how the
        // final check finds missing keys.
        var keyVersion: Int? = null
        var sdkVersion: String? = null
        var aid: String? = null
        var app_v: String? = null
        var bkg_loc: Int? = null
        var cors_loc: Int? = null
        var device: String? = null
        var fine_loc: Int? = null
        var gps_enb: Int? = null
        var net_enb: Int? = null
        var os: String? = null
        var service: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    keyVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("__lkeyv",
                            "__lkeyv", reader)
                1 ->
                    sdkVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("__lsdkv",
                            "__lsdkv", reader)
                2 ->
                    aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid",
                            "aid", reader)
                3 ->
                    app_v = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app_v",
                            "app_v", reader)
                4 ->
                    bkg_loc = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bkg_loc",
                            "bkg_loc", reader)
                5 ->
                    cors_loc = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cors_loc",
                            "cors_loc", reader)
                6 ->
                    device = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("device",
                            "device", reader)
                7 ->
                    fine_loc = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fine_loc",
                            "fine_loc", reader)
                8 ->
                    gps_enb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gps_enb",
                            "gps_enb", reader)
                9 ->
                    net_enb = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("net_enb",
                            "net_enb", reader)
                10 ->
                    os = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("os",
                            "os", reader)
                11 ->
                    service = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service",
                            "service", reader)
                -1 -> {
                    // On -1, selectName has not consumed the unknown name, so both the name and
                    // its value must be skipped to keep the reader on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are evaluated left to right, so the first missing key in this order is the one
        // named in the thrown JsonDataException.
        return Bp(
            __lkeyv = keyVersion ?: throw Util.missingProperty("__lkeyv", "__lkeyv", reader),
            __lsdkv = sdkVersion ?: throw Util.missingProperty("__lsdkv", "__lsdkv", reader),
            aid = aid ?: throw Util.missingProperty("aid", "aid", reader),
            app_v = app_v ?: throw Util.missingProperty("app_v", "app_v", reader),
            bkg_loc = bkg_loc ?: throw Util.missingProperty("bkg_loc", "bkg_loc", reader),
            cors_loc = cors_loc ?: throw Util.missingProperty("cors_loc", "cors_loc", reader),
            device = device ?: throw Util.missingProperty("device", "device", reader),
            fine_loc = fine_loc ?: throw Util.missingProperty("fine_loc", "fine_loc", reader),
            gps_enb = gps_enb ?: throw Util.missingProperty("gps_enb", "gps_enb", reader),
            net_enb = net_enb ?: throw Util.missingProperty("net_enb", "net_enb", reader),
            os = os ?: throw Util.missingProperty("os", "os", reader),
            service = service ?: throw Util.missingProperty("service", "service", reader)
        )
    }

    /**
     * Emits all twelve keys in the same order as options, so any instance written here can be read
     * back by fromJson.
     */
    override fun toJson(writer: JsonWriter, value_: Bp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("__lkeyv")
        intAdapter.toJson(writer, value_.__lkeyv)
        writer.name("__lsdkv")
        stringAdapter.toJson(writer, value_.__lsdkv)
        writer.name("aid")
        stringAdapter.toJson(writer, value_.aid)
        writer.name("app_v")
        stringAdapter.toJson(writer, value_.app_v)
        writer.name("bkg_loc")
        intAdapter.toJson(writer, value_.bkg_loc)
        writer.name("cors_loc")
        intAdapter.toJson(writer, value_.cors_loc)
        writer.name("device")
        stringAdapter.toJson(writer, value_.device)
        writer.name("fine_loc")
        intAdapter.toJson(writer, value_.fine_loc)
        writer.name("gps_enb")
        intAdapter.toJson(writer, value_.gps_enb)
        writer.name("net_enb")
        intAdapter.toJson(writer, value_.net_enb)
        writer.name("os")
        stringAdapter.toJson(writer, value_.os)
        writer.name("service")
        stringAdapter.toJson(writer, value_.service)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 24 is the exact length of GeneratedJsonAdapter(Bp): 20 + 1 + 2 + 1 characters.
        val stringBuilder: StringBuilder = StringBuilder(24)
        stringBuilder.append("GeneratedJsonAdapter").append("(").append("Bp").append(")")
        return stringBuilder.toString()
    }
}
