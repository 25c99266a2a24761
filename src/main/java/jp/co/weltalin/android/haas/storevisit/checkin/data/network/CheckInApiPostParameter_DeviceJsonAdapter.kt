/*
 * Converts CheckInApiPostParameter.Device to and from a JSON object with the keys Name and
 * Version, reading through JsonReader and writing through JsonWriter. fromJson collects each key
 * into a nullable local and ignores unknown keys. It builds the Device only after the object
 * closes, so a missing or null key fails instead of taking a default. toJson writes both keys in
 * the order Name, then Version.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jp.co.weltalin.android.haas.storevisit.checkin.data.network.CheckInApiPostParameter.Device

internal class CheckInApiPostParameter_DeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Device>() {

    /**
     * Key order fixes the indices selectName returns: Name is 0 and Version is 1. Matching is
     * exact, so a key such as "name" counts as unknown and is skipped.
     */
    private val options = JsonReader.Options.of("Name", "Version")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "version")

    /**
     * 52 is the exact length of the built text: 21 characters for the prefix, 30 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("CheckInApiPostParameter.Device").append(')')
    }

    override fun fromJson(reader: JsonReader): Device {
        var name: String? = null
        var version: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "name", "Name", reader)
                1 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version", "Version", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Device(
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            version = version ?: throw Util.missingProperty("version", "Version", reader))
    }

    override fun toJson(writer: JsonWriter, value_: Device?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("Version")
        intAdapter.toJson(writer, value_.version)
        writer.endObject()
    }
}
