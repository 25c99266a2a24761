/*
 * Converts CheckInApiPostParameter to and from JSON through Moshi. The constructor asks Moshi for
 * one delegate adapter per field type, and a single String adapter serves UUID, GID and Cassette.
 * fromJson matches each key by index against options, keeps values in nullable locals, and builds
 * the object only once every key has been seen. toJson writes all seven keys in a fixed order.
 */
package jp.co.weltalin.android.haas.storevisit.checkin.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CheckInApiPostParameterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CheckInApiPostParameter>() {
    /**
     * The position of each name here fixes the index 0..6 that selectName returns and that
     * fromJson's when branches test, so reordering this list without changing those branches puts
     * values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("UUID", "GID", "Device", "Option",
            "TS", "Sensor", "Cassette")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter<String>(String::class.java, emptySet(), "uuid")

    private val deviceAdapter: JsonAdapter<CheckInApiPostParameter.Device> =
            moshi.adapter<CheckInApiPostParameter.Device>(CheckInApiPostParameter.Device::class.java,
            emptySet(), "device")

    private val optionAdapter: JsonAdapter<CheckInApiPostParameter.Option> =
            moshi.adapter<CheckInApiPostParameter.Option>(CheckInApiPostParameter.Option::class.java,
            emptySet(), "option")

    /**
     * javaPrimitiveType requests the adapter for primitive long, matching the non-null timestamp
     * property.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "timestamp")

    private val sensorAdapter: JsonAdapter<CheckInApiPostParameter.Sensor> =
            moshi.adapter<CheckInApiPostParameter.Sensor>(CheckInApiPostParameter.Sensor::class.java,
            emptySet(), "sensor")

    /**
     * The capacity is an exact fit: "GeneratedJsonAdapter(" has 21 characters, the class name 23
     * and ")" one, so 21 + 23 + 1 = 45 and the builder never grows.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("CheckInApiPostParameter").append(')') }

    override fun fromJson(reader: JsonReader): CheckInApiPostParameter {
        // Every local starts as null, so a null after the loop means that key never appeared in
        // the input.
        var uuid: String? = null
        var gid: String? = null
        var device: CheckInApiPostParameter.Device? = null
        var option: CheckInApiPostParameter.Option? = null
        var timestamp: Long? = null
        var sensor: CheckInApiPostParameter.Sensor? = null
        var cassette: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present but holds JSON null fails here with unexpectedNull, which
                // is a different error from a key that is missing. If a key repeats, the later
                // value overwrites the earlier one.
                0 -> uuid = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("uuid", "UUID", reader)
                1 -> gid = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gid", "GID", reader)
                2 -> device = deviceAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("device", "Device", reader)
                3 -> option = optionAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("option", "Option", reader)
                4 -> timestamp = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("timestamp", "TS", reader)
                5 -> sensor = sensorAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sensor", "Sensor", reader)
                6 -> cassette = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("cassette", "Cassette", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown key with a
                    // structured value is ignored rather than left to derail the loop.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are checked in argument order. For example, if both UUID and TS are absent,
        // the error names uuid.
        return CheckInApiPostParameter(
            uuid = uuid ?: throw Util.missingProperty("uuid", "UUID", reader),
            gid = gid ?: throw Util.missingProperty("gid", "GID", reader),
            device = device ?: throw Util.missingProperty("device", "Device", reader),
            option = option ?: throw Util.missingProperty("option", "Option", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "TS", reader),
            sensor = sensor ?: throw Util.missingProperty("sensor", "Sensor", reader),
            cassette = cassette ?: throw Util.missingProperty("cassette", "Cassette", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: CheckInApiPostParameter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output key order is always UUID, GID, Device, Option, TS, Sensor, Cassette, whatever
        // order the parsed input used.
        writer.beginObject()
        writer.name("UUID")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("GID")
        stringAdapter.toJson(writer, value_.gid)
        writer.name("Device")
        deviceAdapter.toJson(writer, value_.device)
        writer.name("Option")
        optionAdapter.toJson(writer, value_.option)
        writer.name("TS")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("Sensor")
        sensorAdapter.toJson(writer, value_.sensor)
        writer.name("Cassette")
        stringAdapter.toJson(writer, value_.cassette)
        writer.endObject()
    }
}
